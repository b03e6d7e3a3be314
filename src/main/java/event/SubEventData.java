/*
 * Holds one sub-event's type, channel text and channel list, with value equality over all three
 * fields and a hash built from the same fields.
 */
package event;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SubEventData {
    private final String eventType;
    private final String channel;
    private final ArrayList<Integer> channels;

    public SubEventData(String eventType, String channel, ArrayList<Integer> channels) {
        this.eventType = eventType;
        this.channel = channel;
        this.channels = channels;
    }


    public String toString() {
        return "SubEventData(eventType=" + this.eventType + ", channel=" + this.channel + ", channels=" + this.channels + ")";
    }

    /**
     * Computes (eventType * 31 + channel) * 31 + channels from their hashes. A null channels list
     * counts as 0, while a null eventType or channel throws NullPointerException.
     */
    public int hashCode() {
        int i = 0;
        int hashCode = ((this.eventType.hashCode() * 31) + this.channel.hashCode()) * 31;

        ArrayList<Integer> arrayList = this.channels;
        if (arrayList != null) {
            i = arrayList.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubEventData)) {
            return false;
        }
        SubEventData subEventData = (SubEventData) obj;
        // Each field is compared null-safely, so a null matches only another null.
        if (!Intrinsics.areEqual(this.eventType, subEventData.eventType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channel, subEventData.channel)) {
            return false;
        }
        return Intrinsics.areEqual(this.channels, subEventData.channels);
    }
}
