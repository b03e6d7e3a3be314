/*
 * Adapts a CGI-based recorder to the MediaOperations contract used by playback sessions. Stream
 * addresses combine the session's connection data with the URL style in sysInfo. Recorded-segment
 * search results become a sorted list that is merged and split at daylight-saving changes.
 * Profiles, speeds, capabilities and time offsets are read from inherited cached fields, which
 * setEnabled clears. PTZ-style commands go to a fresh PtzController on each call, and many other
 * operations answer their handler at once with a fixed result.
 */
package app.garbevan.profile;

import android.content.Context;

import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.common.util.DateUtil;
import com.belnelia.common.util.StringUtils;
import com.belnelia.parser.cgi.model.CgiDeviceCamera;
import com.belnelia.parser.cgi.model.CgiDeviceProfile;
import com.belnelia.parser.cgi.model.CgiSearchSdkTimeline;

import app.proxy.DeviceSession;
import app.proxy.PlaybackSession;
import app.proxy.TimeUtils;

import app.net.ResponseHandler;

import app.garbevan.cgi.BaseCommandCGI;
import app.garbevan.command.CommandType;
import model.PresetInfo;
import model.ProfileInfo;
import model.TimelineData;

import device.Capability;
import device.ProfileType;
import device.channels.ChannelListLoader;
import device.channels.DeviceInfoLoader;
import device.channels.PtzController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class RtspPlaybackDevice extends BaseCommandCGI implements MediaOperations {
    public RtspPlaybackDevice(Context applicationContext) {
        super(applicationContext);
    }

    /**
     * Maps the channel codec number to a display name: 0 gives MJPEG, 1 gives MPEG4, and every
     * other value, including negatives, gives H.264.
     */
    private String codecName(int value) {
        if (value != 0) return value != 1 ? "H.264" : "MPEG4";
        return "MJPEG";
    }

    /**
     * Orders two entries by their parsed start instants for the timeline sort; an unparseable
     * start is logged and makes the first entry count as the later one.
     */
    private static int compareStartTime(SimpleDateFormat format, TimelineData first, TimelineData second) {
        try {
            Date firstStart = format.parse(first.startTime);
            Date secondStart = format.parse(second.startTime);
            if (firstStart.getTime() > secondStart.getTime()) return 1;
            if (firstStart.getTime() != secondStart.getTime()) return -1;
            else return 0;
        } catch (ParseException e) {
            LOG.e(e);
            return 1;
        }
    }

    /**
     * Builds an rtsp URL from an authority chosen by connection type, followed by a path in one of
     * two styles; returns null when no media session exists and an empty string if any step
     * throws.
     */
    private String buildStreamUrl(PlaybackSession session, boolean isLive) {
        try {
            StringBuilder sb = new StringBuilder();
            if (this.mediaSession == null) return null;
            String ddns = "";
            // DDNS connections use the configured domain with remotePort, and fall back to the
            // DDNS redirect host with redirectPort when the domain is empty.
            if (session.device.isDdnsConnection()) {
                ddns = session.device.ddnsRedirect;
                if (ddns == null) ddns = "";
                if (session.device.domain.isEmpty()) {
                    if (ddns.contains("http://")) ddns = ddns.replace("http://", "");
                    if (ddns.contains("https://")) ddns = ddns.replace("https://", "");
                }
                if (session.device.domain.isEmpty()) {
                    sb.append("rtsp://");
                    sb.append(ddns);
                    sb.append(":");
                    sb.append(session.device.redirectPort);
                } else {
                    sb.append("rtsp://");
                    sb.append(session.device.domain);
                    sb.append(":");
                    sb.append(session.device.remotePort);
                }
            } else if (session.isRelay()) {
                sb.append("rtsp://");
                sb.append(session.device.domain);
                sb.append(":");
                sb.append(session.device.remotePort);
            } else {
                sb.append("rtsp://");
                sb.append(session.device.host);
                sb.append(":");
                sb.append(session.device.httpPort);
            }
            // URL style 1 uses path segments: channel 3 in playback with iframe off gives
            // /3/playback/<videoProfile>, and live with iframe on gives /3/iframe/<videoProfile>.
            if (this.sysInfo.rtsp_url_type == 1) {
                sb.append("/");
                sb.append(session.channelNumber);
                if (!isLive) sb.append("/playback");
                // Live mode reads the iframe flag from mainInfo and playback mode from
                // playbackPlayInfo; if the needed one is null, the exception path returns an empty
                // string.
                boolean iframe = isLive ? session.mainInfo.iframeOnly : session.playbackPlayInfo.iframeOnly;
                if (iframe) sb.append("/iframe");
                sb.append("/");
                sb.append(session.device.videoProfile);
            } else {
                // Any other style uses a query string; for example, channel 3 live with iframe on
                // gives /media.smp?ch=3&type=live&sessionkey=<videoProfile>&iframeOnly=true.
                sb.append("/media.smp?ch=");
                sb.append(session.channelNumber);
                sb.append(new StringBuilder().append("&type=").append(isLive ? "live" : "playback").toString());
                sb.append("&sessionkey=");
                sb.append(session.device.videoProfile);
                if (isLive) {
                    sb.append("&iframeOnly=");
                    sb.append(session.mainInfo.iframeOnly ? "true" : "false");
                } else {
                    sb.append("&iframeOnly=");
                    sb.append(session.playbackPlayInfo.iframeOnly ? "true" : "false");
                }
            }
            return sb.toString();
        } catch (Exception e) {
            LOG.e(e);
            return "";
        }
    }

    // Marks or splits an entry at a DST change; returns the split-off part, or null if none.
    private TimelineData splitAtDst(TimelineData data, CgiSearchSdkTimeline.Timeline timeline) {
        // Works on data in place: the source timeline's DST flags decide whether data is marked,
        // clamped, or cut in two, and only a cut returns a second piece for the caller to add.
        try {
            // A segment that starts and ends in DST is marked as DST, and its end is clamped to
            // 23:59:59 if it ran past that moment; nothing is split off.
            if (timeline.startDst == 1 && timeline.endDst == 1) {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                fmt.setTimeZone(TimeZone.getDefault());
                Date start = fmt.parse(data.startTime);
                Date end = fmt.parse(data.endTime);
                // The calendar is in UTC while fmt uses the default zone, so the clamp point is
                // end of day in UTC, written as local wall time.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
                calendar.setTime(start);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                if (calendar.getTime().getTime() < end.getTime()) data.endTime = fmt.format(calendar.getTime());
                data.dstState = 1;
            } else {
                // A segment that starts in DST only is cut. The clone keeps the original start,
                // ends one second before the instant parseTimestamp returns, and is marked DST.
                // Data then starts one hour before that instant and is marked non-DST.
                if (timeline.startDst == 1) {
                    TimelineData split = (TimelineData) data.clone();
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    fmt.setTimeZone(TimeZone.getDefault());
                    // The first four characters of the yyyy-MM-dd start are the year, which is all
                    // the DST lookup receives.
                    Date epoch = this.parseTimestamp(data.startTime.substring(0, 4));
                    if (epoch != null) {
                        split.endTime = fmt.format(epoch.getTime() - 1000L);
                        split.dstState = 1;
                        data.startTime = fmt.format(epoch.getTime() - 3600000L);
                        data.dstState = 0;
                        return split;
                    }
                    // When no instant is found for that year, data is left untouched, nothing is
                    // returned and the clone is discarded.
                    return null;
                } else if (timeline.endDst == 1) {
                    TimelineData split = (TimelineData) data.clone();
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    fmt.setTimeZone(TimeZone.getDefault());
                    Date epoch = this.parseDeviceTime(data.startTime.substring(0, 4));
                    if (epoch != null) {
                        split.startTime = fmt.format(epoch.getTime() + 3600000L);
                        split.dstState = 1;
                        data.endTime = fmt.format(epoch.getTime() - 1000L);
                        data.dstState = 0;
                        return split;
                    }
                    return null;
                } else {
                    data.dstState = 0;
                }
            }
        } catch (Exception e) {
            // Any parse or lookup failure is logged, and nothing is split off.
            LOG.e(e);
        }
        return null;
    }

    @Override
    public boolean isAdminRequest(PlaybackSession session) {
        return session.device.username.equalsIgnoreCase(this.loginUser.id);
    }

    @Override
    public String getStreamUrl(PlaybackSession session) {
        // With a device profile loaded, the stream name is the fixed "0", which is also stored as
        // the session's channel name; otherwise the result is null.
        String result = null;
        if (this.deviceProfile != null) {
            result = "0";
            session.setChannelName("0");
        }
        return result;
    }

    @Override
    public boolean isChannelEnabled(PlaybackSession session) {
        return false;
    }

    @Override
    public boolean isPlayable(PlaybackSession session) {
        boolean result = false;
        try {
            // A channel is playable only when its deviceProfile entry has ptz equal to 1; a
            // missing profile or channel throws, is printed, and yields false.
            CgiDeviceProfile.Channel channel = this.deviceProfile.channels.get(session.channelNumber);
            if (channel.ptz == 1) result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void queryDevice(DeviceSession session, ResponseHandler handler) {
        new DeviceInfoLoader(this, session).fetchDeviceInfo(handler);
    }

    @Override
    public boolean isRecordingOnly(PlaybackSession session) {
        return false;
    }

    @Override
    public void fetchDeviceInfo(DeviceSession session, ResponseHandler handler) {
    }

    @Override
    public void fetchChannelInfo(PlaybackSession session, ResponseHandler handler) {
    }

    @Override
    public String getChannelName(PlaybackSession session) {
        // The backup URL is the playback URL with every "playback" substring replaced by "backup",
        // so /3/playback/p becomes /3/backup/p and type=playback becomes type=backup; null passes
        // through.
        String url = this.buildStreamUrl(session, false);
        if (url != null) url = url.replace("playback", "backup");
        return url;
    }

    @Override
    public boolean isLiveAvailable(PlaybackSession session) {
        return false;
    }

    @Override
    public boolean isStreamAvailable(PlaybackSession session) {
        return this.isPlayable(session);
    }

    @Override
    public void fetchPlaybackInfo(PlaybackSession session, ResponseHandler handler) {
    }

    @Override
    public boolean isEventEnabled(PlaybackSession session) {
        return false;
    }

    @Override
    public void sendCommand(PlaybackSession session, String cmd, ResponseHandler handler) {
        (new PtzController(this, session)).focusControl(session, cmd, handler);
    }

    @Override
    public String buildStreamUrl(PlaybackSession session) {
        return this.buildStreamUrl(session, false);
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public ProfileInfo getProfileInfo(PlaybackSession session) {
        return null;
    }

    @Override
    public Date parseDeviceTime(String timeString) {
        // Returns null without sysInfo or a stored timeline search; otherwise it hands the string
        // and sysInfo.dst_start to TimeUtils.getGarbevanDstDate. splitAtDst calls it for segments
        // ending in DST.
        return this.sysInfo != null && this.searchResult.timeline != null ? TimeUtils.getGarbevanDstDate(timeString, this.sysInfo.dst_start) : null;
    }

    @Override
    public void failLiveCommand(PlaybackSession session, int first, int second, int third, int fourth, ResponseHandler handler) {
        handler.onError(WiseError.LIVE_COMMAND_FAIL);
    }

    @Override
    public boolean hasSdCard() {
        return false;
    }

    @Override
    public boolean isChannelHidden(PlaybackSession session) {
        boolean result = false;
        try {
            // A channel counts as hidden when its camera video value is 0, 2 or 3; any other
            // value, or a lookup that throws, leaves it visible.
            CgiDeviceCamera.Channel channel = this.camera.channels.get(session.channelNumber);
            if (channel.video == 0 || channel.video == 2 || channel.video == 3) result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Drops all cached device state, including the login user and the last search result, so
        // later lookups that test these fields fall back to their defaults.
        this.sysInfo = null;
        this.cachedList = null;
        this.loginUser = null;
        this.camera = null;
        this.deviceProfile = null;
        this.profileInfo = null;
        this.groupProfile = null;
        this.mediaSession = null;
        this.cachedStatus = null;
        this.cachedSettings = null;
        this.searchResult = null;
    }

    @Override
    public boolean hasAudioOutput(PlaybackSession session) {
        return false;
    }

    @Override
    public boolean isAudioSupported(PlaybackSession session) {
        return false;
    }

    @Override
    public void queryCalendar(PlaybackSession session, Calendar cal, ResponseHandler handler) {
        // The requested day goes to the command as DATE_START, formatted with DateUtil's YMD
        // pattern.
        androidx.work.Data.Builder options = new androidx.work.Data.Builder();
        options.putString("DATE_START", DateUtil.getDate(cal, DateUtil.FORMAT.YMD));

        // Each line the calendar command yields is forwarded unchanged to the caller's handler,
        // and errors are passed through as they arrive.
        executeCommand(session, CommandType.PREPARE_PLAYBACK_CALENDAR_DVR, new ResponseHandler<String>() {
            @Override
            public void onError(WiseError error) {
                handler.onError(error);
            }

            @Override
            public void onItem(String line) {
                handler.onItem(line);
            }

        }, options);
    }

    @Override
    public void fetchProfiles(PlaybackSession session, ResponseHandler handler) {
        // Rebuilds session.profiles first, so the handler receives the list for the current
        // deviceProfile, which may be empty.
        this.applyProfiles(session);
        handler.onItem(session.profiles);
    }

    public ArrayList<TimelineData> buildTimelineList(PlaybackSession session, CgiSearchSdkTimeline searchSdkTimeline) throws ParseException {
        // Search results carry compact yyyyMMddHHmmss times; entries are rewritten into the
        // YMD_HMS pattern, which the merge loop and the final sort parse back.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtil.FORMAT.YMD_HMS.getFormat());
        // Entries are bucketed by event type and keep their search order within each bucket,
        // because merging compares an entry only with those that follow it.
        HashMap<Integer, ArrayList<CgiSearchSdkTimeline.Timeline>> map = new HashMap<>();
        for (CgiSearchSdkTimeline.Timeline timeline : searchSdkTimeline.timeline) {
            if (map.get(timeline.eventType) == null) {
                ArrayList<CgiSearchSdkTimeline.Timeline> group = new ArrayList<>();
                group.add(timeline);
                map.put(timeline.eventType, group);
            } else {
                map.get(timeline.eventType).add(timeline);
            }
        }
        ArrayList<TimelineData> list = new ArrayList<>();
        // HashMap key order is unspecified, which is why the list is sorted by start time at the
        // end.
        for (Integer eventType : map.keySet()) {
            ArrayList<CgiSearchSdkTimeline.Timeline> entries = map.get(eventType);
            int index;
            for (index = 0; index < entries.size(); ++index) {
                // Only entries for the session's channel start a segment.
                if (entries.get(index).ch == session.channelNumber) {
                    TimelineData data = new TimelineData();
                    CgiSearchSdkTimeline.Timeline timeline = entries.get(index);
                    try {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(fmt.parse(entries.get(index).startTime));
                        data.startTime = sdf.format(cal.getTime());
                        cal.setTime(fmt.parse(entries.get(index).endTime));
                        data.endTime = sdf.format(cal.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    data.eventName = String.valueOf(entries.get(index).eventType);
                    data.channelName = session.channelName;
                    data.setChannel(session.channelNumber);
                    data.displayTime = data.startTime;
                    data.sessionKey = session.sessionKey;
                    data.deviceName = session.device.name;
                    data.deviceId = session.deviceId;
                    // The bucket's last entry has nothing to merge with, so it is only split at
                    // DST and added.
                    if (index == entries.size() - 1) {
                        TimelineData split = this.splitAtDst(data, entries.get(index));
                        list.add(data);
                        if (split != null) list.add(split);
                    } else {
                        // Absorb following entries of the same event that adjoin or overlap this one
                        int merged = 0;
                        while (index + 1 + merged < entries.size()) {
                            CgiSearchSdkTimeline.Timeline other = entries.get(index + 1 + merged);
                            Date endDate = sdf.parse(data.endTime);
                            // The DST flag at the join always comes from the entry that started
                            // the run, not from the last entry absorbed.
                            int endDst = timeline.endDst == 1 ? 1 : 0;
                            Date startDate = fmt.parse(other.startTime);
                            Date otherEnd = fmt.parse(other.endTime);
                            int otherStartDst = other.startDst == 1 ? 1 : 0;
                            int otherEndDst = other.endDst == 1 ? 1 : 0;
                            // An entry is absorbed when its DST flag matches at the join and it
                            // starts at most one second after the current end, overlaps included.
                            // For example, a run ending 10:05:00 absorbs an entry starting
                            // 10:05:01 and takes that entry's end, while one starting 10:05:02
                            // stops the run.
                            if (data.eventName.equals(String.valueOf(other.eventType)) && endDst == otherStartDst && startDate.getTime() - endDate.getTime() <= 1000) {
                                if (!StringUtils.isEmpty(timeline.endTime)) data.endTime = sdf.format(otherEnd);
                                ++merged;
                                continue;
                            }
                            // Any entry not absorbed above ends the run here.
                            if (!data.eventName.equals(String.valueOf(other.eventType)) || endDst != otherStartDst || endDate.getTime() < startDate.getTime()) break;
                            if ((endDate.getTime() <= otherEnd.getTime() || endDst != 0 && otherEndDst == 0) && !StringUtils.isEmpty(timeline.endTime)) {
                                data.endTime = sdf.format(otherEnd);
                            }
                            ++merged;
                        }
                        // DST splitting uses the flags of the run's first entry, applied after the
                        // end has been extended.
                        TimelineData split = this.splitAtDst(data, entries.get(index));
                        list.add(data);
                        if (split != null) list.add(split);
                        // Skips the absorbed entries so they are not emitted again as segments of
                        // their own.
                        index += merged;
                    }
                }
            }
        }
        // The final order is by parsed start time across all event types, including the DST pieces
        // added by splitAtDst.
        Collections.sort(list, (final TimelineData first, final TimelineData second) -> compareStartTime(sdf, first, second));
        return list;
    }

    @Override
    public boolean hasAudioBackchannel(PlaybackSession session) {
        return true;
    }

    public void loadSpeedOptions(PlaybackSession session) {
        session.speedOptions.clear();
        try {
            if (this.sysInfo != null) {
                session.speedOptions.addAll(this.sysInfo.pb_speed);
                // Speeds are compared as numbers after stripping x, so 16x, 2x, 4x sorts to 2x,
                // 4x, 16x instead of the text order 16x, 2x, 4x.
                Collections.sort(session.speedOptions, new Comparator<String>() {
                    @Override
                    public int compare(String left, String right) {
                        int leftSpeed = Integer.parseInt(left.replace("x", ""));
                        int rightSpeed = Integer.parseInt(right.replace("x", ""));
                        if (leftSpeed < rightSpeed) return -1;
                        return leftSpeed > rightSpeed ? 1 : 0;
                    }

                });
            } else {
                // Without sysInfo, a fixed set of 1, 2, 4 and 8 is offered, written without the x
                // suffix.
                session.speedOptions.add("1");
                session.speedOptions.add("2");
                session.speedOptions.add("4");
                session.speedOptions.add("8");
            }
        } catch (Exception e) {
            // A speed that is not a number after stripping x throws during the sort; the entries
            // already added stay in the list.
            e.printStackTrace();
        }
    }

    @Override
    public long getDeviceTime(DeviceSession session) {
        // Returns the device zone's offset from UTC in milliseconds, or 0 when sysInfo is missing,
        // the session uses GMT, or parsing fails.
        long value = 0;
        Calendar cal = Calendar.getInstance();
        // The current local wall-clock time as text, so both parses below read the same fields in
        // different zones.
        String currentDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).format(cal.getTime());
        if (this.sysInfo != null) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                fmt.setTimeZone(TimeZone.getTimeZone(this.sysInfo.gmt));
                SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                fmt2.setTimeZone(TimeUtils.getUtcZone());
                Date gmtDate = fmt.parse(currentDate);
                Date utcDate = fmt2.parse(currentDate);
                // The same wall time parsed in UTC and in the device zone gives instants that
                // differ by the zone offset; for a zone nine hours ahead of UTC, the result is
                // 32,400,000.
                if (!session.useGmt) value = utcDate.getTime() - gmtDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    @Override
    public Date parseTimestamp(String payload) {
        // Uses the same guard as parseDeviceTime but passes sysInfo.dst_end; splitAtDst calls it
        // for segments starting in DST.
        return this.sysInfo != null && this.searchResult.timeline != null ? TimeUtils.getGarbevanDstDate(payload, this.sysInfo.dst_end) : null;
    }

    public boolean hasCapability(PlaybackSession session, Capability capability) {
        boolean result = false;
        try {
            switch (capability) {
                // PTZ leaves the switch and is decided by the checks after it.
                case PTZ:
                    break;
                case AUDIO_OUT:
                    // Audio output depends only on the camera channel's audio value being 1; a
                    // missing camera or channel yields false.
                    CgiDeviceCamera.Channel channel = this.camera.channels.get(session.channelNumber);
                    if (channel.audio == 1) {
                        result = true;
                    }
                    return result;
                default:
                    return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        // PTZ is granted by the local ptzEnabled flag, then the device model's profileInfo, then
        // the first group profile; a missing link anywhere in that chain ends the checks with
        // false.
        try {
            if (this.ptzEnabled) return true;
            if (((BaseCommandCGI) session.device.deviceModel).profileInfo.ptz == 1) return true;
            if (this.groupProfile.groups.get(0).ptz == 1) return true;
        } catch (Exception e) {
            // missing profile data means no PTZ support
        }
        return false;
    }

    @Override
    public void queryStreamSettings(DeviceSession session, boolean firstFlag, boolean secondFlag, ResponseHandler handler) {
        new ChannelListLoader(this, session, firstFlag, secondFlag).loadChannels(handler);
    }

    @Override
    public void applyProfiles(PlaybackSession session) {
        // Produces at most one profile, numbered "0", with resolution and encoding taken from the
        // session's channel; without a device profile the list stays empty and profileId is
        // unchanged.
        session.profiles.clear();
        if (this.deviceProfile != null) {
            session.profileId = "0";
            CgiDeviceProfile.Channel channel = this.deviceProfile.channels.get(session.channelNumber);
            ProfileInfo profile = new ProfileInfo();
            profile.profileNumber = session.profileId;
            profile.profileType = ProfileType.NormalProfile;
            profile.resolution = channel.resolution;
            profile.encodingType = this.codecName(channel.codec);
            session.profiles.add(profile);
        }
    }

    @Override
    public void logEvent(String unit, int code, Object data) {
        LOG.d(unit, code, data);
    }

    @Override
    public void fetchSettings(PlaybackSession session, ResponseHandler handler) {
        handler.onItem(new ArrayList<>());
    }

    @Override
    public boolean isAlarmEnabled(PlaybackSession session) {
        return false;
    }

    @Override
    public void setPosition(PlaybackSession session, int nearly, int nvr, ResponseHandler<Void> handler) {

    }

    @Override
    public boolean isLoggedIn() {
        return this.sysInfo != null && this.sysInfo.dst_enable != 0;
    }

    @Override
    public boolean hasMultiProfiles(PlaybackSession playbackSession) {
        return false;
    }

    @Override
    public boolean canControlPtz(PlaybackSession session) {
        return this.hasCapability(session, Capability.PTZ);

    }

    @Override
    public void setParameter(PlaybackSession session, String cmd, int value, ResponseHandler handler) {
        PtzController controller = new PtzController(this, session);
        controller.stopControl(session, value, handler);
    }

    @Override
    public void notifyListeners(Object payload) {
        this.dispatchListeners(payload);
    }

    @Override
    public void setRecording(PlaybackSession session, int recordScenario, boolean isCamera, final ResponseHandler handler) {
        handler.onItem(new Object());
    }

    @Override
    public boolean isTalkEnabled(PlaybackSession playbackSession) {
        return false;
    }

    @Override
    public void setUserPassword(DeviceSession session, String username, String password, ResponseHandler handler) {
        handler.onError(WiseError.NOT_SUPPORT_DEVICE);
    }

    @Override
    public void setRecordSchedule(PlaybackSession session, int command, int profile, int preset, String startTime, int duration, final ResponseHandler handler) {
        (new PtzController(this, session)).moveControl(session, command, profile, preset, duration, handler);
    }

    @Override
    public void setOsdText(DeviceSession session, final String title, String text, String bgColor, final boolean showAll, final ResponseHandler handler) {
        handler.onError(WiseError.NOT_SUPPORT_DEVICE);
    }

    @Override
    public void fetchEvents(PlaybackSession session, final ResponseHandler<ArrayList<PresetInfo>> handler) {
        handler.onItem(new ArrayList<>());
    }

    @Override
    public String getRawUrl(PlaybackSession session) {
         // The raw URL is the live-mode variant; buildStreamUrl(session) gives the playback
         // variant.
         return this.buildStreamUrl(session, true);
    }
}
