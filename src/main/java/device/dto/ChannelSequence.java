/*
 * Links one channel to one group by a pair of ids that are fixed at construction. Only the row key
 * changes afterwards, so two rows with different keys that link the same pair are equal.
 */
package device.dto;

/**
 * One row of CHANNEL_SEQUENCE: channel channelId placed in my-channel group myChannelId. id is the
 * row key, set after an insert or a read.
 */
public final class ChannelSequence {

    private long myChannelId;

    private long channelId;

    private long id;

    public ChannelSequence(long myChannelId, long channelId) {
        this.myChannelId = myChannelId;
        this.channelId = channelId;
    }

    public final long getMyChannelId() {
        return this.myChannelId;
    }

    public final long getChannelId() {
        return this.channelId;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelSequence)) {
            return false;
        }
        ChannelSequence sequence = (ChannelSequence) other;
        return this.myChannelId == sequence.myChannelId && this.channelId == sequence.channelId;
    }

    public int hashCode() {
        // Long.hashCode folds each 64-bit id to an int. For example, ids 1 and 2 give 1 * 31 + 2 =
        // 33.
        return (Long.hashCode(this.myChannelId) * 31) + Long.hashCode(this.channelId);
    }

    public String toString() {
        // Leaves the row key id out.
        return "ChannelSequence(my_channel_id=" + this.myChannelId + ", channel_id=" + this.channelId + ")";
    }
}
