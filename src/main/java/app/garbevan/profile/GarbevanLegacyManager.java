/*
 * Variant of GarbevanStreamManager that changes four of its decisions. Calendar queries go through
 * DeviceDataLoader instead of RecordingCalendar. applyProfiles reads only the video-profile model
 * and pairs the session's channel with the first policy entry. hasUserAccess no longer requires
 * user groups to be loaded. After profiles are built, the default profile name is the session's
 * best pick rather than the network label.
 */
package app.garbevan.profile;

import android.content.Context;

import com.belnelia.common.log.LOG;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfile;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers;

import java.util.Calendar;

import app.device4.DeviceDataLoader;
import app.net.ResponseHandler;
import app.proxy.PlaybackSession;
import device.Capability;
import model.ProfileInfo;

public class GarbevanLegacyManager extends GarbevanStreamManager {
    public GarbevanLegacyManager(final Context context) {
        super(context);
    }

    @Override
    public void queryCalendar(final PlaybackSession session, Calendar calendar, final ResponseHandler receiver) {
        new DeviceDataLoader(this, session).loadCalendar(calendar, receiver);
    }

    @Override
    public void applyProfiles(final PlaybackSession session){
        try {
            session.profiles.clear();
            // Only live, record and network survive as a requested name; any other value becomes
            // null, so addProfilesFromGarbevan falls back to getDefaultProfileName.
            if(session.profileName != null && !(session.profileName.equals("live") || session.profileName.equals("record") || session.profileName.equals("network")))
                session.profileName = null;
            GarbevanMediaVideoProfile videoProfile = videoProfiles;
            if (videoProfile != null) {
                for (GarbevanMediaVideoProfile.Channel channelProfile : videoProfile.VideoProfiles) {
                    if(channelProfile.Channel != session.channelNumber)
                        continue;
                    // The first policy entry is used whatever its Channel, and the loop stops at
                    // the first matching profile channel. If the policy object or its list is
                    // missing, the resulting exception is logged below and session.profiles stays
                    // empty.
                    addProfilesFromGarbevan(session, channelProfile, videoProfilePolicies.VideoProfilePolicies.get(0));
                    break;
                }
            }
        } catch (Exception e){
            LOG.e(e);
        }
    }

    @Override
    public boolean hasUserAccess(final PlaybackSession session, final Capability capability) {
        if (this.isAdminRequest(session))
            return true;

        if (securityUsers != null) {
            for (GarbevanSecurityUsers.User user : securityUsers.Users) {
                // Only the first user whose UserID equals the session username is consulted; a
                // capability not tested below breaks out of the loop and yields false.
                if (!session.device.username.equals(user.UserID))
                    continue;

                // Verify PTZ access
                if (capability == Capability.PTZ)
                    return user.PTZAccess || (!this.securityUserGroups.UserGroups.isEmpty() && this.securityUserGroups.UserGroups.get(0).PTZAccess);

                if (capability == Capability.AUDIO_IN)
                    return user.AudioInAccess;

                if (capability == Capability.AUDIO_OUT)
                    return user.AudioOutAccess;

                if (capability == Capability.ALARM_OUTPUT)
                    return user.AlarmOutputAccess;

                if (capability == Capability.VIEWER)
                    return user.ViewerAccess;

                if (capability == Capability.VIDEO_PROFILE)
                    return true;

                break;
            }
        }

        return false;
    }

    @Override
    protected String getDefaultProfileName(PlaybackSession session) {
        // Called after the profiles have been added, so the pick sees the freshly built list; the
        // result is null when pickBestProfile returns nothing.
        ProfileInfo profile = session.pickBestProfile();
        if(profile != null)
            return profile.name;
        return null;
    }
}
