/*
 * Camera variant that reports SD card presence from loaded storage info, always claims an audio
 * backchannel, and decides playback authorization from the loaded user list.
 */
package app.garbevan.profile;

import android.content.Context;

import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemStorageInfo;

import app.proxy.PlaybackSession;

public class GarbevanPlaybackManager extends GarbevanCamera {
    public GarbevanPlaybackManager(final Context context) {
        super(context);
    }

    @Override
    public boolean hasSdCard() {
        GarbevanSystemStorageInfo info = storageInfo;
        // False until storage info has been loaded.
        return info != null && info.sdCardEnabled();
    }

    @Override
    public boolean hasAudioBackchannel(final PlaybackSession session) {
        return true;
    }

    public boolean isUserAuthorized(final PlaybackSession session) {
        if(this.securityUsers == null)
            return false;

        if(this.securityUsers.Users.size() == 0)
            return false;

        for(GarbevanSecurityUsers.User user : this.securityUsers.Users) {
            if (user.UserID.equals(session.device.username)) {
                // The first user with an exact UserID match decides the result: the admin flag,
                // index 0, the name ADMIN in any letter case, or the playback flag each grant
                // access.
                return user.AdminAccess || user.Index == 0 || user.UserID.equalsIgnoreCase("ADMIN") || user.PlayBackAccess;
            }
        }

        return false;
    }

}
