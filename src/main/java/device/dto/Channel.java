/*
 * Holds a channel's name, profile, thumbnail and number for one device, with the database key kept
 * apart from the values that identify the channel. Only name is checked non-null at construction.
 * profileNo, thumbnailPath and channelNo may be null.
 */
package device.dto;

import kotlin.jvm.internal.Intrinsics;

/**
 * One row of CHANNEL. channelId is the rtsp_channel_id key; it is not a constructor argument and
 * is set after an insert or a read. Equality and hash cover the five constructor fields only.
 */
public final class Channel {

    private String name;

    private String profileNo;

    private String thumbnailPath;

    private Integer channelNo;

    private long deviceId;

    private long channelId;

    public Channel(String name, String profileNo, String thumbnailPath, Integer channelNo, long deviceId) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.profileNo = profileNo;
        this.thumbnailPath = thumbnailPath;
        this.channelNo = channelNo;
        this.deviceId = deviceId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getProfileNo() {
        return this.profileNo;
    }

    public final String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public final Integer getChannelNo() {
        return this.channelNo;
    }

    public final long getDeviceId() {
        return this.deviceId;
    }

    public final long getChannelId() {
        return this.channelId;
    }

    /**
     * thumbnailPath takes part in equals and hashCode. Changing it while the Channel is in a
     * HashSet or is a map key leaves the Channel in the wrong bucket.
     */
    public final void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public final void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Channel)) {
            return false;
        }
        Channel channel = (Channel) other;
        return Intrinsics.areEqual(this.name, channel.name) && Intrinsics.areEqual(this.profileNo, channel.profileNo)
                && Intrinsics.areEqual(this.thumbnailPath, channel.thumbnailPath)
                && Intrinsics.areEqual(this.channelNo, channel.channelNo) && this.deviceId == channel.deviceId;
    }

    public int hashCode() {
        // Multiplies by 31 after each step instead of before it. With profileNo, thumbnailPath and
        // channelNo all null, the result is name.hashCode() * 31^4 + Long.hashCode(deviceId).
        int result = this.name.hashCode() * 31;
        result = (result + (this.profileNo == null ? 0 : this.profileNo.hashCode())) * 31;
        result = (result + (this.thumbnailPath == null ? 0 : this.thumbnailPath.hashCode())) * 31;
        result = (result + (this.channelNo == null ? 0 : this.channelNo.hashCode())) * 31;
        return result + Long.hashCode(this.deviceId);
    }

    public String toString() {
        // Leaves channelId out and uses the snake_case column labels.
        return "Channel(name=" + this.name + ", profile_no=" + this.profileNo + ", thumbnail_path=" + this.thumbnailPath + ", channel_no=" + this.channelNo + ", device_id=" + this.deviceId + ")";
    }
}
