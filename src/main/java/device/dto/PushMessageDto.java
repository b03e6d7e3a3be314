/*
 * Holds one received push notification: sender uid and deviceId, arrival time, per-channel events,
 * message, alert, sound, event time and type, plus a readAt time. Everything except readAt comes
 * from the constructor, and setReadAt is the only setter. equals, hashCode and toString cover the
 * nine constructor values in one fixed order. readAt is outside all three, so marking a message
 * read keeps it equal to its unread copy and keeps its hash.
 */
package device.dto;

import java.util.List;

import event.ChannelEvent;
import kotlin.jvm.internal.Intrinsics;

public final class PushMessageDto {

    private final String uid;

    private final String deviceId;

    /**
     * receivedAt and eventTime are longs, compared with != in equals and hashed with
     * Long.hashCode.
     */
    private final long receivedAt;

    private final List<ChannelEvent> channelsEvent;

    private final String msg;

    private final String alert;

    private String sound;

    private long eventTime;

    private int eventType;

    /**
     * Starts at 0 and changes only through setReadAt.
     */
    private long readAt;

    /**
     * Every reference argument goes through Intrinsics.checkNotNullParameter, and hashCode dereferences each one, so none may
     * be null. channelsEvent is stored as given, not copied, so later changes to that list also
     * change equals and hashCode.
     */
    public PushMessageDto(String uid, String deviceId, long receivedAt, List<ChannelEvent> channelsEvent,
                          String msg, String alert, String sound, long eventTime, int eventType) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(channelsEvent, "channels_event");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(alert, "alert");
        Intrinsics.checkNotNullParameter(sound, "sound");

        this.uid = uid;
        this.deviceId = deviceId;
        this.receivedAt = receivedAt;
        this.channelsEvent = channelsEvent;
        this.msg = msg;
        this.alert = alert;
        this.sound = sound;
        this.eventTime = eventTime;
        this.eventType = eventType;
    }

    public final String getAlert() {
        return this.alert;
    }

    public final List<ChannelEvent> getChannelsEvent() {
        return this.channelsEvent;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final long getEventTime() {
        return this.eventTime;
    }

    public final int getEventType() {
        return this.eventType;
    }

    public final long getReadAt() {
        return this.readAt;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final long getReceivedAt() {
        return this.receivedAt;
    }

    public final String getSound() {
        return this.sound;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setReadAt(long readAt) {
        this.readAt = readAt;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PushMessageDto)) {
            return false;
        }
        PushMessageDto that = (PushMessageDto) other;
        if (!Intrinsics.areEqual(this.uid, that.uid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, that.deviceId)) {
            return false;
        }
        if (this.receivedAt != that.receivedAt) {
            return false;
        }
        // Uses the list's own equals, so the same events in a different order make two messages
        // unequal.
        if (!Intrinsics.areEqual(this.channelsEvent, that.channelsEvent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.msg, that.msg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.alert, that.alert)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sound, that.sound)) {
            return false;
        }
        if (this.eventTime != that.eventTime) {
            return false;
        }
        return this.eventType == that.eventType;
    }

    public int hashCode() {
        // uid and deviceId are dereferenced without a guard because the constructor rejects null
        // for them. Each step is h * 31 + next: a uid hash of 1 and a deviceId hash of 2 give (1 *
        // 31 + 2) * 31 = 1023.
        int withDeviceId = ((this.uid.hashCode() * 31) + this.deviceId.hashCode()) * 31;
        int receivedAtHash = Long.hashCode(this.receivedAt);

        // Continues the chain over channelsEvent, msg, alert, sound, eventTime and eventType, the
        // same order equals uses, so equal messages hash alike. eventType is added last with no
        // trailing multiply.
        return ((((((((((withDeviceId + receivedAtHash) * 31) + this.channelsEvent.hashCode()) * 31)
                + this.msg.hashCode()) * 31) + this.alert.hashCode()) * 31
                + this.sound.hashCode()) * 31) + Long.hashCode(this.eventTime)) * 31 + this.eventType;
    }

    /**
     * Copies each field into a local, then prints them in constructor order. readAt is omitted,
     * and the labels mix camelCase and snake_case exactly as written.
     */
    public String toString() {
        String uid = this.uid;
        String deviceId = this.deviceId;
        long receivedAt = this.receivedAt;
        List<ChannelEvent> channelsEvent = this.channelsEvent;
        String msg = this.msg;
        String alert = this.alert;
        String sound = this.sound;
        long eventTime = this.eventTime;
        int eventType = this.eventType;
        return "PushMessageDto(uid=" + uid + ", deviceId=" + deviceId + ", receivedAt=" + receivedAt + ", channels_event=" + channelsEvent +
                ", msg=" + msg + ", alert=" + alert + ", sound=" + sound + ", event_time=" +
                eventTime + ", event_type=" + eventType + ")";
    }
}
