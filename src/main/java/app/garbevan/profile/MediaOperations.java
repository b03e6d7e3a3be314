/*
 * Declares the operations a camera manager offers to the playback layer. Calls keyed by
 * PlaybackSession act on one channel's session, and those keyed by DeviceSession act on the whole
 * device. Requests that talk to the device answer later through a ResponseHandler, while boolean
 * checks answer at once from state the implementation already holds.
 */
package app.garbevan.profile;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import app.net.ResponseHandler;
import model.PresetInfo;
import model.ProfileInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Garbevan Manager
 */
public interface MediaOperations {

    String getStreamUrl(PlaybackSession session);

    boolean isChannelEnabled(PlaybackSession session);

    /**
     * The shown implementation answers from PtzSupport's support flag.
     */
    boolean isPlayable(PlaybackSession session);

    /**
     * GarbevanStreamManager always answers false.
     */
    boolean isRecordingOnly(PlaybackSession session);

    /**
     * GarbevanStreamManager hands this to DeviceInfoLoader.
     */
    void fetchDeviceInfo(DeviceSession session, final ResponseHandler callback);

    void queryDevice(DeviceSession session, final ResponseHandler callback);

    void fetchChannelInfo(PlaybackSession session, final ResponseHandler callback);

    String getChannelName(PlaybackSession session);

    boolean isLiveAvailable(PlaybackSession session);

    /**
     * The shown implementation reads PtzSupport's enabled flag, not the stream address.
     */
    boolean isStreamAvailable(PlaybackSession session);

    void fetchPlaybackInfo(PlaybackSession session, final ResponseHandler callback);

    boolean isEventEnabled(PlaybackSession session);

    void sendCommand(PlaybackSession session, final String command, final ResponseHandler callback);

    /**
     * In GarbevanStreamManager this also rewrites session.stream.address and returns "" when it is
     * null.
     */
    String buildStreamUrl(PlaybackSession session);

    boolean isConnected();

    ProfileInfo getProfileInfo(PlaybackSession session);

    Date parseDeviceTime(String deviceTime);

    /**
     * GarbevanStreamManager ignores every argument except callback and always reports
     * LIVE_COMMAND_FAIL.
     */
    void failLiveCommand(final PlaybackSession session, final int requestCode, final int streamType, final int channel, final int streamIndex, final ResponseHandler callback);

    /**
     * Check for exist sd card
     */
    boolean hasSdCard();

    /**
     * Check for hiding camera or not
     */
    boolean isChannelHidden(PlaybackSession session);

    void setEnabled(boolean b);

    /**
     * Check for exist audio output
     */
    boolean hasAudioOutput(PlaybackSession session);

    boolean isAudioSupported(PlaybackSession session);

    /**
     * GarbevanStreamManager uses RecordingCalendar, while GarbevanLegacyManager uses
     * DeviceDataLoader's loadCalendar.
     */
    void queryCalendar(PlaybackSession session, Calendar calendar, final ResponseHandler receiver);

    void fetchProfiles(PlaybackSession session, final ResponseHandler callback);

    /**
     * GarbevanStreamManager reads the per-channel HTTP POST backchannel flag, while
     * GarbevanPlaybackManager always returns true.
     */
    boolean hasAudioBackchannel(PlaybackSession session);

    long getDeviceTime(DeviceSession session);

    Date parseTimestamp(String timestamp);

    /**
     * GarbevanStreamManager passes the two flags unchanged to VideoSourceLoader.
     */
    void queryStreamSettings(DeviceSession session, boolean includeEvents, boolean includeProfiles, final ResponseHandler callback);

    /**
     * Clears and rebuilds session.profiles for the session's channel, resets any requested name
     * other than live, record or network, then settles session.profileName. Failures are logged,
     * not thrown.
     */
    void applyProfiles(PlaybackSession session);

    void logEvent(String func, int arg, Object extra);

    void fetchSettings(PlaybackSession session, final ResponseHandler callback);

    boolean isAlarmEnabled(PlaybackSession session);

    void setPosition(PlaybackSession session, int x, int y, final ResponseHandler<Void> callback);

    boolean isLoggedIn();

    /**
     * The shown implementation reads Stream_MultiProfiles for the channel and answers false on
     * lookup failure.
     */
    boolean hasMultiProfiles(PlaybackSession session);

    /**
     * GarbevanStreamManager answers this with the PTZ capability check of hasUserAccess.
     */
    boolean canControlPtz(PlaybackSession session);

    void setParameter(PlaybackSession session, String name, int value, final ResponseHandler callback);

    void notifyListeners(Object extra);

    void setRecording(PlaybackSession session, int sid, final boolean enable, final ResponseHandler callback);

    boolean isTalkEnabled(PlaybackSession session);

    void setUserPassword(DeviceSession session, String user, String password, final ResponseHandler callback);

    void setRecordSchedule(PlaybackSession session, int groupId, int sid, int deviceId, String sch, int mode, final ResponseHandler callback);

    void setOsdText(DeviceSession session, String name, String channel, String title, boolean setChannel, final ResponseHandler callback);

    void fetchEvents(PlaybackSession session, final ResponseHandler<ArrayList<PresetInfo>> callback);

    /**
     * GarbevanStreamManager returns the backup play address without rewriting it.
     */
    String getRawUrl(PlaybackSession session);

    /**
     * In the shown hasUserAccess overrides, a true answer grants every capability before any user
     * lookup.
     */
    boolean isAdminRequest(PlaybackSession sessionInfo);
}
