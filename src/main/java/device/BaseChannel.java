package device;

import app.proxy.DeviceSession;
import app.proxy.DeviceSettings;

import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfile;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfilePolicy;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingCalendarSearch;

import model.ProfileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * State of one channel of a device: identity, the device it belongs to, its stream settings
 * (live, playback, backup), its profiles and what the device reports the channel can do.
 */
public class BaseChannel {
    public Long channelId = -1L;
    public int channelNumber = -1;
    public Long deviceId;
    public String sessionKey;
    public String uid;
    public String channelName;
    public String profileName;
    public String profileId;
    public String title;
    public int overlappedId;
    public DeviceSession device;

    public boolean active = true;
    public boolean paused = false;
    public float ratio = 1.0f;
    public int mode;

    public DeviceSettings mainInfo;
    public DeviceSettings playbackPlayInfo;
    public DeviceSettings backupPlayInfo;

    public List<ProfileInfo> profiles = new ArrayList<>();

    public boolean secure;
    public boolean channelHidden;
    public boolean playable;
    public boolean streamAvailable;
    public boolean liveAvailable;
    public boolean eventEnabled;
    public boolean multiProfiles;
    public boolean connected;
    public boolean audioOutput;
    public boolean recordingOnly;
    public boolean audioBackchannel;
    public boolean alarmEnabled;
    public boolean sdCard;
    public boolean talkEnabled;

    public StreamHandler videoHandler = new StreamHandler();
    public StreamHandler audioHandler = new StreamHandler();
    public ArrayList<Object> pendingCommands = new ArrayList<>();
    public long lastPosition = -1;
    public ArrayList<String> speedOptions = new ArrayList<>();
    public boolean loaded;
    public boolean stopped;
    public boolean forceMainStream;
    public boolean useSubstream;
    public HashMap<String, GarbevanRecordingCalendarSearch> calendarCache = new HashMap<>();
    // The channel's own replies, kept by GarbevanCommandHandler: recording overlap IDs, video
    // profile policy and video profiles.
    public ArrayList<Integer> overlapIds = new ArrayList<>();
    public GarbevanMediaVideoProfilePolicy videoProfilePolicy;
    public GarbevanMediaVideoProfile videoProfile;

    /**
     * Holds the media callback of one stream of the channel.
     */
    public static class StreamHandler {
        public Object callback;
    }
}
