/*
 * Answers per-session questions and requests for a camera using state held by GarbevanCamera:
 * loaded video profiles and policies, a profile-policy fallback, user and group lists, and
 * per-channel media support tables. Asynchronous requests go to helper loaders built from this
 * manager and the session, which report through the ResponseHandler. Capability checks look up the
 * channel in mediaChannels first, then in attributes or cgiMedia. applyProfiles rebuilds
 * session.profiles from whichever profile model is loaded, then settles session.profileName
 * through getDefaultProfileName, the hook subclasses replace.
 */
package app.garbevan.profile;

import android.content.Context;

import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.parser.attr.model.CgiMedia;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfile;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfilePolicy;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoSource;
import com.belnelia.parser.garbevan.model.quick.GarbevanProfilePolicy;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers;

import app.device2.DeviceInfoLoader;
import app.device2.PtzSupport;
import app.device2.RecordingCalendar;
import app.device2.VideoSourceLoader;
import app.net.ResponseHandler;
import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import device.Capability;
import device.ProfileType;
import model.ProfileInfo;

import java.util.ArrayList;
import java.util.Calendar;

public class GarbevanStreamManager extends GarbevanCamera {
    public GarbevanStreamManager(final Context context) {
        super(context);
    }

    @Override
    public boolean isPlayable(final PlaybackSession session) {
        // Playability is taken from PtzSupport's support flag for this session; no stream state is
        // checked here.
        return new PtzSupport(this, session).getSupportPtz();
    }

    @Override
    public void fetchDeviceInfo(final DeviceSession session, final ResponseHandler handler) {
        new DeviceInfoLoader(this, session).load(handler);
    }

    @Override
    public boolean isRecordingOnly(final PlaybackSession session) {
        return false;
    }

    @Override
    public boolean isStreamAvailable(final PlaybackSession session) {
        // Availability comes from PtzSupport's enabled flag rather than from the stream address.
        return new PtzSupport(this, session).getPtzEnabled();
    }

    @Override
    public String buildStreamUrl(final PlaybackSession session) {
        // A missing main address gives an empty URL rather than null.
        if(session.mainInfo.address == null)
            return "";

        //Make sure it does not contain a substream
        if(session.mainInfo.address.contains("&substream")) {
            // Stripping first keeps the suffix from piling up, because the address is written back
            // below and this method may run again on the same session.
            session.mainInfo.address = session.mainInfo.address.replace("&substream","");
        }

        // Example: with base a?ch=1, forceMainStream false yields a?ch=1&substream, while true
        // yields a?ch=1.
        String result = session.forceMainStream ? session.mainInfo.address : (session.mainInfo.address + "&substream");

        // Stored before the OverlappedID swap, so the session keeps the device's ID and only the
        // returned URL carries the session's.
        session.mainInfo.address = result;

        // replace the overlapped ID with the one of the session
        if(result.contains("OverlappedID=")) {
            // The value runs from just after OverlappedID= up to the next slash; with no slash
            // after it, the URL is returned unchanged. Example: x/OverlappedID=7/live with
            // overlappedId 12 becomes x/OverlappedID=12/live.
            int idStart = result.indexOf("OverlappedID=") + "OverlappedID=".length();
            int idEnd = result.indexOf('/', idStart);
            if (idEnd >= 0)
                result = result.substring(0, idStart) + session.overlappedId + result.substring(idEnd);
        }

        return result;
    }

    @Override
    public boolean isChannelHidden(final PlaybackSession session) {
        GarbevanMediaVideoSource.Channel channel = getVideoSourceChannel(session.channelNumber);
        if (channel == null)
            return false;
        // State is matched case-insensitively, so COVERT1 or Off also hide the channel; a channel
        // with no source entry counts as visible.
        final String status = channel.State.toLowerCase();
        return status.equals("covert1") ||
                status.equals("covert2") ||
                status.equals("off");
    }

    @Override
    public boolean hasAudioOutput(final PlaybackSession session) {
        try {
            // mediaChannels wins when it has the channel; otherwise attributes is preferred over
            // cgiMedia. Any exception, such as a missing nested table, is swallowed and the answer
            // is false.
            CgiMedia.Support.Channel channel = mediaChannels.get(session.channelNumber);
            if (channel != null)
                return channel.ChannelAudioOutput;

            if (attributes != null) {
                channel = attributes.media.Support.channel.get(session.channelNumber);
            } else if (cgiMedia != null) {
                channel = cgiMedia.Support.channel.get(session.channelNumber);
            }
            if (channel != null)
                return channel.ChannelAudioOutput;
        } catch (Exception e){
            // ignore
        }
        return false;
    }
    @Override
    public void failLiveCommand(final PlaybackSession session, final int code, final int subcode, final int streamIndex, final int token, final ResponseHandler callback) {
        // Every argument except the callback is ignored, and the error is reported directly
        // through onError.
        callback.onError(WiseError.LIVE_COMMAND_FAIL);
    }

    @Override
    public void queryCalendar(final PlaybackSession session, Calendar calendar, final ResponseHandler receiver) {
        // Calendar retrieval is delegated to RecordingCalendar, which reports to the receiver.
        new RecordingCalendar(this, session).getCalendar(calendar, receiver);
    }

    @Override
    public boolean hasAudioBackchannel(final PlaybackSession session) {
        try {
            // Same lookup order as hasAudioOutput, but the flag read is HTTP POST audio
            // backchannel support, and failures are logged before returning false.
            CgiMedia.Support.Channel channel = mediaChannels.get(session.channelNumber);
            if (channel != null)
                return channel.Stream_AudioBackchannelHTTPPost;

            if (attributes != null) {
                channel = attributes.media.Support.channel.get(session.channelNumber);
            } else if (cgiMedia != null) {
                channel = cgiMedia.Support.channel.get(session.channelNumber);
            }
            if (channel != null)
                return channel.Stream_AudioBackchannelHTTPPost;
        } catch (Exception e){
            LOG.e(e);
        }
        return false;
    }

    @Override
    public void queryStreamSettings(final DeviceSession session, final boolean includeEvents, final boolean includeProfiles, final ResponseHandler handler) {
        // Both flags pass straight through to VideoSourceLoader, which loads the channels and
        // answers the handler.
        new VideoSourceLoader(this, session, includeEvents, includeProfiles).loadChannels(handler);
    }

    @Override
    public void applyProfiles(final PlaybackSession session){
        session.profiles.clear();
        // Only the three role names are kept as a requested profile; any other name is cleared so
        // that a default is chosen after profiles are added.
        if(session.profileName != null && !(session.profileName.equals("live") || session.profileName.equals("record") || session.profileName.equals("network")))
            session.profileName = null;

        try {
            if (videoProfiles != null) {
                // Only the first profile channel whose number equals the session channel is used,
                // and it needs a policy entry for the same channel; without one, nothing is added
                // and profileName is left untouched.
                for (GarbevanMediaVideoProfile.Channel channelProfile : videoProfiles.VideoProfiles) {
                    if(channelProfile.Channel != session.channelNumber)
                        continue;
                    for(GarbevanMediaVideoProfilePolicy.Channel channelProf2 : videoProfilePolicies.VideoProfilePolicies) {
                        if(session.channelNumber != channelProf2.Channel)
                            continue;
                        addProfilesFromGarbevan(session, channelProfile, channelProf2);
                        break;
                    }

                    break;
                }
            } else if (profilePolicy != null){
                for(GarbevanProfilePolicy.Policy p : profilePolicy.getPolicys()){
                    if(p.getChannel() != session.channelNumber)
                        continue;
                    addProfilesFromPolicy(session,p);
                }
            }
        }catch (Exception e){
            // An exception leaves session.profiles holding whatever was added before it.
            LOG.e(e);
        }
    }

    @Override
    public boolean hasUserAccess(final PlaybackSession session, final Capability capability) {
        LOG.d("userAccess",this.securityUserGroups,securityUsers);
        if (this.isAdminRequest(session))
            return true;

        // Both lists must be loaded, since the PTZ check falls back to the first user group.
        if(this.securityUsers == null || this.securityUserGroups == null)
            return false;

        boolean authorized = false;

        for(GarbevanSecurityUsers.User user : securityUsers.Users) {
            // UserID must match exactly, and only the first match is examined.
            if (session.device.username.equals(user.UserID)) {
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

        // The result is false when no user matches or the capability has no branch above.
        return authorized;
    }

    /**
     * Base default is the network profile key; GarbevanLegacyManager overrides this.
     */
    protected String getDefaultProfileName(PlaybackSession session) {
        return ProfileType.NetworkProfile.label;
    }

    @Override
    public boolean hasMultiProfiles(final PlaybackSession session) {
        try {
            // Unlike the audio checks, cgiMedia is consulted before attributes, and when cgiMedia
            // exists but lacks the channel, attributes is not tried.
            CgiMedia.Support.Channel channel = mediaChannels.get(session.channelNumber);
            if (channel != null)
                return channel.Stream_MultiProfiles;

            if (cgiMedia != null) {
                channel = cgiMedia.Support.channel.get(session.channelNumber);
                if (channel != null)
                    return channel.Stream_MultiProfiles;
            }
            else if (attributes != null) {
                channel = attributes.media.Support.channel.get(session.channelNumber);
                if (channel != null)
                    return channel.Stream_MultiProfiles;
            }
        }
        catch (Exception e) {
            LOG.e(e);
        }

        return false;
    }

    @Override
    public boolean canControlPtz(final PlaybackSession session) {
        // PTZ control follows the user's PTZ permission, so an admin request is always allowed.
        return hasUserAccess(session, Capability.PTZ);
    }

    /**
     * Builds one entry per matching profile for each role, in the order Network, Live, Record, so
     * a profile named by several roles appears once per role. Example: policy Network=2, Live=1,
     * Record=1 over profiles 1 and 2 gives [2 as Network, 1 as Live, 1 as Record]. Entries are
     * appended, and callers clear session.profiles first.
     */
    public void addProfilesFromGarbevan(final PlaybackSession session, GarbevanMediaVideoProfile.Channel profileChannel, GarbevanMediaVideoProfilePolicy.Channel policy){
        ArrayList<ProfileType> answers = new ArrayList<>();
        answers.add(ProfileType.NetworkProfile);
        answers.add(ProfileType.LiveProfile);
        answers.add(ProfileType.RecordProfile);
        for(ProfileType profileType : answers){
            for(GarbevanMediaVideoProfile.Channel.Profile profile : profileChannel.Profiles){
                ProfileInfo p = null;
                // The switch creates an entry only when the profile number equals the policy's
                // number for the current role.
                switch (profileType){
                    case LiveProfile: if (profile.Profile == policy.LiveProfile) p = new ProfileInfo(); break;
                    case NetworkProfile: if (profile.Profile == policy.NetworkProfile)  p = new ProfileInfo(); break;
                    case RecordProfile:  if (profile.Profile == policy.RecordProfile)  p = new ProfileInfo(); break;
                }
                if(p != null){
                    p.profileType = profileType;
                    applyVideoProfile(p,profile);
                    session.profiles.add(p);
                }
            }
        }

        // A null name takes the hook default. Otherwise findProfile's match replaces the name with
        // that profile's own name, and with no match the requested name is kept.
        if(session.profileName == null){
            session.profileName = getDefaultProfileName(session);
        }
        else {
            ProfileInfo temp = session.findProfile();
            if (temp != null)
                session.profileName = temp.name;
            else
                return;
        }
        }

    /**
     * Mirrors addProfilesFromGarbevan for the profile-policy model: same role order, same
     * one-entry-per-role rule, same name resolution.
     */
    public void addProfilesFromPolicy(final PlaybackSession session, GarbevanProfilePolicy.Policy policy){
        ArrayList<ProfileType> answers = new ArrayList<>();
        answers.add(ProfileType.NetworkProfile);
        answers.add(ProfileType.LiveProfile);
        answers.add(ProfileType.RecordProfile);
        for(ProfileType profileType : answers){
            for(GarbevanProfilePolicy.Profile profile : policy.getProfiles()){
                ProfileInfo p = null;
                switch (profileType){
                    // Role numbers come from the policy's nested video profile policy, and entries
                    // are filled by applyPolicyProfile instead of applyVideoProfile.
                    case LiveProfile: if (policy.getVideoProfilePolicy().getLiveProfile() == profile.getProfile()) p = new ProfileInfo(); break;
                    case NetworkProfile: if (policy.getVideoProfilePolicy().getNetworkProfile() == profile.getProfile()) p = new ProfileInfo(); break;
                    case RecordProfile:  if (policy.getVideoProfilePolicy().getRecordProfile() == profile.getProfile())  p = new ProfileInfo(); break;
                }
                if(p != null){
                    p.profileType = profileType;
                    applyPolicyProfile(p,profile);
                    session.profiles.add(p);
                }
            }
        }

        if(session.profileName == null){
            session.profileName = getDefaultProfileName(session);
        }
        else {
            ProfileInfo temp = session.findProfile();
            if (temp != null)
                session.profileName = temp.name;
            else
                return;
        }
    }

    @Override
    public String getRawUrl(PlaybackSession session) {
        // The backup play address is returned as stored, with none of buildStreamUrl's substream
        // or OverlappedID rewriting.
        return session.backupPlayInfo.address;
    }
}
