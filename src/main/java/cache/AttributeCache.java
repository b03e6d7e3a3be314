/*
 * Holds the parsed responses already fetched for one device, so later code can read them instead
 * of asking the device again. Whole responses go through dispatchToListeners, which picks a field
 * by the object's runtime type and overwrites it, so the latest response of each type wins.
 * Per-channel attribute nodes go through storeAttribute into maps keyed by channel number. Readers
 * use the public fields directly and treat null as not loaded, and getVideoSourceChannel looks up
 * one channel in the stored video source response. The class is abstract and both store methods
 * are protected, so filling the cache is left to subclasses.
 */
package cache;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.belnelia.parser.attr.model.AllAttributes;
import com.belnelia.parser.attr.model.CgiIO;
import com.belnelia.parser.attr.model.CgiImage;
import com.belnelia.parser.attr.model.CgiMedia;
import com.belnelia.parser.attr.model.CgiPTZSupport;
import com.belnelia.parser.attr.unused.model.CgiRecording;
import com.belnelia.parser.garbevan.model.eventstatus.GarbevanEventStatusEventStatus;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaSessionKey;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfile;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoProfilePolicy;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaVideoSource;
import com.belnelia.parser.garbevan.model.network.GarbevanNetworkInterface;
import com.belnelia.parser.garbevan.model.quick.GarbevanConnectionInfo;
import com.belnelia.parser.garbevan.model.quick.GarbevanProfilePolicy;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingCalendarSearch;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingStorage;
import com.belnelia.parser.garbevan.model.recording.GarbevanRecordingTimeline;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityAuthrity;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUserGroups;
import com.belnelia.parser.garbevan.model.security.GarbevanSecurityUsers;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDate;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemDeviceInfo;
import com.belnelia.parser.garbevan.model.system.GarbevanSystemStorageInfo;

import java.util.HashMap;

/**
 * Responses a device profile has already fetched, kept so later calls can skip the request.
 * Whole responses are stored by their type (dispatchToListeners), per-channel attribute nodes by
 * their model name and channel (storeAttribute).
 */
public abstract class AttributeCache {
    /**
     * Kept from the constructor; nothing in this class reads it.
     */
    public Context context;

    /**
     * Whole responses, one field per type, each null until dispatchToListeners first receives an
     * object of that type.
     */
    public GarbevanSystemDeviceInfo deviceInfo;
    public GarbevanConnectionInfo connectionInfo;
    public GarbevanMediaVideoSource videoSource;
    public GarbevanSystemDate systemDate;
    public GarbevanNetworkInterface networkInterface;
    public GarbevanSecurityUsers securityUsers;
    public GarbevanSecurityUserGroups securityUserGroups;
    public GarbevanSecurityAuthrity securityAuthority;
    public GarbevanMediaVideoProfile videoProfiles;
    public GarbevanMediaVideoProfilePolicy videoProfilePolicies;
    public GarbevanProfilePolicy profilePolicy;
    public GarbevanRecordingCalendarSearch calendarSearch;
    public GarbevanSystemStorageInfo storageInfo;
    public GarbevanEventStatusEventStatus eventStatus;
    public GarbevanRecordingStorage recordingStorage;
    public GarbevanMediaSessionKey sessionKey;
    public GarbevanRecordingTimeline recordingTimeline;
    public CgiRecording.Timeline eventTimeline;

    /**
     * This field and the three after it are also filled by dispatchToListeners; null means that
     * response has not been received yet.
     */
    public AllAttributes attributes;
    public CgiIO ioAttributes;
    public CgiMedia cgiMedia;
    public CgiPTZSupport ptzSupport;
    public Object ptzAttributes;
    public Object networkAttributes;
    public Object systemAttributes;
    public Object eventSources;
    public Object eventActions;
    public Object networkInfo;
    public Object userGroups;
    public Object alarmInputs;
    public Object alarmOutputs;
    public Object ptzPresets;
    public Object recordingProfiles;

    /**
     * Per-channel nodes keyed by channel number; storeAttribute fills the first three maps, and a
     * second node for the same channel replaces the first. An absent key means no node was stored
     * for that channel.
     */
    public HashMap<Integer, CgiImage.Support.Channel> imageChannels = new HashMap<>();
    public HashMap<Integer, CgiMedia.Support.Channel> mediaChannels = new HashMap<>();
    public HashMap<Integer, CgiPTZSupport.Support.Channel> ptzChannels = new HashMap<>();
    public HashMap<Integer, Object> eventChannels = new HashMap<>();

    public ViewDataBinding channelListBinding;

    public AttributeCache(Context context) {
        this.context = context;
    }

    /**
     * The video source entry of the given channel number, or null when it is not loaded.
     */
    public GarbevanMediaVideoSource.Channel getVideoSourceChannel(int channel) {
        // A null at either level means the video source response is not loaded, and the method
        // returns null just as it does for an unknown channel.
        if (videoSource == null || videoSource.VideoSources == null) {
            return null;
        }
        // The scan runs in list order, so with duplicate channel numbers the first entry wins: for
        // sources numbered 0, 1 and 2, asking for channel 1 returns the second entry.
        for (GarbevanMediaVideoSource.Channel source : videoSource.VideoSources) {
            if (source.Channel == channel) {
                return source;
            }
        }
        // Also reached for an empty source list.
        return null;
    }

    /**
     * Stores a per-channel attribute node under its model name, for example
     * "CgiImage.Support.Channel" for channel 2 goes to imageChannels[2]. Unknown names are ignored.
     */
    protected void storeAttribute(String key, int channel, Object value) {
        // The constant is the receiver, so a null key matches nothing and is ignored. The value
        // must be of the type the key names, or the cast throws ClassCastException; a null value
        // is stored as null under that channel.
        if ("CgiImage.Support.Channel".equals(key)) {
            imageChannels.put(channel, (CgiImage.Support.Channel) value);
        } else if ("CgiMedia.Support.Channel".equals(key)) {
            mediaChannels.put(channel, (CgiMedia.Support.Channel) value);
        } else if ("CgiPTZSupport.Support.Channel".equals(key)) {
            ptzChannels.put(channel, (CgiPTZSupport.Support.Channel) value);
        }
    }

    /**
     * Keeps a fetched response in the field of its type. Types without a field are ignored.
     */
    protected void dispatchToListeners(Object data) {
        // Branches are tried top to bottom and only the first instanceof match is stored, so a
        // null argument, or one of an unlisted type, changes nothing. A new response of a stored
        // type replaces the previous one.
        if (data instanceof GarbevanSystemDeviceInfo) {
            deviceInfo = (GarbevanSystemDeviceInfo) data;
        } else if (data instanceof GarbevanConnectionInfo) {
            connectionInfo = (GarbevanConnectionInfo) data;
        } else if (data instanceof GarbevanMediaVideoSource) {
            videoSource = (GarbevanMediaVideoSource) data;
        } else if (data instanceof GarbevanSystemDate) {
            systemDate = (GarbevanSystemDate) data;
        } else if (data instanceof GarbevanNetworkInterface) {
            networkInterface = (GarbevanNetworkInterface) data;
        } else if (data instanceof GarbevanSecurityUsers) {
            securityUsers = (GarbevanSecurityUsers) data;
        } else if (data instanceof GarbevanSecurityUserGroups) {
            securityUserGroups = (GarbevanSecurityUserGroups) data;
        } else if (data instanceof GarbevanSecurityAuthrity) {
            securityAuthority = (GarbevanSecurityAuthrity) data;
        } else if (data instanceof GarbevanMediaVideoProfile) {
            videoProfiles = (GarbevanMediaVideoProfile) data;
        } else if (data instanceof GarbevanMediaVideoProfilePolicy) {
            videoProfilePolicies = (GarbevanMediaVideoProfilePolicy) data;
        } else if (data instanceof GarbevanProfilePolicy) {
            profilePolicy = (GarbevanProfilePolicy) data;
        } else if (data instanceof GarbevanRecordingCalendarSearch) {
            calendarSearch = (GarbevanRecordingCalendarSearch) data;
        } else if (data instanceof GarbevanSystemStorageInfo) {
            storageInfo = (GarbevanSystemStorageInfo) data;
        } else if (data instanceof GarbevanEventStatusEventStatus) {
            eventStatus = (GarbevanEventStatusEventStatus) data;
        } else if (data instanceof GarbevanRecordingStorage) {
            recordingStorage = (GarbevanRecordingStorage) data;
        } else if (data instanceof GarbevanMediaSessionKey) {
            sessionKey = (GarbevanMediaSessionKey) data;
        } else if (data instanceof GarbevanRecordingTimeline) {
            recordingTimeline = (GarbevanRecordingTimeline) data;
        } else if (data instanceof AllAttributes) {
            attributes = (AllAttributes) data;
        } else if (data instanceof CgiIO) {
            ioAttributes = (CgiIO) data;
        } else if (data instanceof CgiMedia) {
            cgiMedia = (CgiMedia) data;
        } else if (data instanceof CgiPTZSupport) {
            ptzSupport = (CgiPTZSupport) data;
        } else if (data instanceof CgiRecording.Timeline) {
            eventTimeline = (CgiRecording.Timeline) data;
        }
    }
}
