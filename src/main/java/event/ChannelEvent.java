/*
 * Holds one channel event: its identifiers, sub-events, channel lists, type, info text, rule flag,
 * and start and end times. Equality and hashing both walk all ten fields in declaration order, so
 * two events are equal only when every field matches.
 */
package event;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelEvent {
    private final int dst;
    private final int overlapId;
    private final ArrayList<SubEventData> subEventData;
    private final double channel;
    private final ArrayList<Integer> channelsName;
    private boolean ruleEvent;
    private String eventType;
    private long startTime;
    private String eventInfo;
    private long endTime;

    public ChannelEvent(int dst, int overlapId, ArrayList<SubEventData> subEventData, double channel, ArrayList<Integer> channelsName, boolean ruleEvent, String eventType, long startTime, String eventInfo, long endTime) {
        this.dst = dst;
        this.overlapId = overlapId;
        this.subEventData = subEventData;
        this.channel = channel;
        this.channelsName = channelsName;
        this.ruleEvent = ruleEvent;
        this.eventType = eventType;
        this.startTime = startTime;
        this.eventInfo = eventInfo;
        this.endTime = endTime;
    }

    public final ArrayList<Integer> getChannelsName() {
        return this.channelsName;
    }

    public final int getDst() {
        return this.dst;
    }


    public final String getEventInfo() {
        return this.eventInfo;
    }

    public final String getEventType() {
        return this.eventType;
    }

    public final int getOverlapId() {
        return this.overlapId;
    }


    /**
     * The text is labelled ChannelData and uses keys such as event_type and start_time rather than
     * the field names.
     */
    public String toString() {
        return "ChannelData(dst=" + this.dst + ", overlapId=" + this.overlapId + ", subEventData=" + this.subEventData + ", channel=" + this.channel + ", channelsName=" + this.channelsName + ", isRuleEvent=" + this.ruleEvent + ", event_type=" + this.eventType + ", start_time=" + this.startTime + ", event_info=" + this.eventInfo + ", end_time=" + this.endTime + ")";
    }

    /**
     * Folds the fields in order as h * 31 + next, so dst 1 and overlapId 2 start at (1 * 31 + 2) *
     * 31 = 1023. Only subEventData may be null, counting as 0; a null channelsName, eventType or
     * eventInfo throws NullPointerException.
     */
    public int hashCode() {
        int i = ((this.dst * 31) + this.overlapId) * 31;
        ArrayList<SubEventData> arrayList = this.subEventData;
        // Booleans add 1 or 0, while doubles and longs use their wrapper hashCode rules.
        int hashCode = (((((((i + (arrayList != null ? arrayList.hashCode() : 0)) * 31) + Double.hashCode(this.channel)) * 31) + this.channelsName.hashCode()) * 31) + (this.ruleEvent ? 1 : 0)) * 31;
        int hashCode2 = (((((hashCode + this.eventType.hashCode()) * 31) + Long.hashCode(this.startTime)) * 31) + this.eventInfo.hashCode()) * 31;
        return hashCode2 + Long.hashCode(this.endTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelEvent)) {
            return false;
        }
        ChannelEvent other = (ChannelEvent) obj;
        if (this.dst != other.dst) {
            return false;
        }
        if (this.overlapId != other.overlapId) {
            return false;
        }
        // Intrinsics.areEqual is a null-safe equals, so two null sub-event lists match.
        if (!Intrinsics.areEqual(this.subEventData, other.subEventData)) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, in line with
        // Double.hashCode.
        if (Double.compare(this.channel, other.channel) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelsName, other.channelsName)) {
            return false;
        }
        if (this.ruleEvent != other.ruleEvent) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventType, other.eventType)) {
            return false;
        }
        if (this.startTime != other.startTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventInfo, other.eventInfo)) {
            return false;
        }
        return this.endTime == other.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean isRuleEvent() {
        return this.ruleEvent;
    }
}
