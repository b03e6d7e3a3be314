/*
 * Holds one bookmark record as twelve fixed values plus a changeable id, using the Kotlin
 * runtime's Intrinsics helpers for null checks and comparisons. Five string fields (channelNo,
 * time, eventStart, eventEnd, eventType) are required and checked at construction, while the other
 * seven may be null. equals, hashCode and toString all read the same twelve fields, so bookmarks
 * that differ only in id compare equal and print the same.
 */
package device.dto;

import kotlin.jvm.internal.Intrinsics;

/**
 * One row of BOOKMARK. The constructor takes the twelve data columns in table order; id is the
 * row key, set after an insert or a read. Equality and hash cover the twelve data fields only.
 */
public final class BookmarkDto {

    private String comment;

    private long deviceId;

    private String channelNo;

    private String thumbnailPath;

    private String time;

    private String eventStart;

    private String eventEnd;

    /**
     * May be null. equals compares it with Intrinsics.areEqual, so two null overlap IDs match and
     * a null never equals a number.
     */
    private Integer overlapId;

    private String eventType;

    private Integer validityState;

    private String validityDetail;

    private Integer dst;

    /**
     * Stays 0 until setId is called. toString also leaves it out, so different rows with the same
     * data print identically.
     */
    private long id;

    public BookmarkDto(String comment, long deviceId, String channelNo, String thumbnailPath, String time,
                       String eventStart, String eventEnd, Integer overlapId, String eventType,
                       Integer validityState, String validityDetail, Integer dst) {
        // Each check throws when its argument is null, naming the column label rather than the
        // Java parameter. hashCode hashes these five fields without a null guard, so it relies on
        // these checks.
        Intrinsics.checkNotNullParameter(channelNo, "channel_no");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(eventStart, "event_start");
        Intrinsics.checkNotNullParameter(eventEnd, "event_end");
        Intrinsics.checkNotNullParameter(eventType, "event_type");
        this.comment = comment;
        this.deviceId = deviceId;
        this.channelNo = channelNo;
        this.thumbnailPath = thumbnailPath;
        this.time = time;
        this.eventStart = eventStart;
        this.eventEnd = eventEnd;
        this.overlapId = overlapId;
        this.eventType = eventType;
        this.validityState = validityState;
        this.validityDetail = validityDetail;
        this.dst = dst;
    }

    public final String getComment() {
        return this.comment;
    }

    public final long getDeviceId() {
        return this.deviceId;
    }

    public final String getChannelNo() {
        return this.channelNo;
    }

    public final String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public final String getTime() {
        return this.time;
    }

    public final String getEventStart() {
        return this.eventStart;
    }

    public final String getEventEnd() {
        return this.eventEnd;
    }

    public final Integer getOverlapId() {
        return this.overlapId;
    }

    public final String getEventType() {
        return this.eventType;
    }

    public final Integer getValidityState() {
        return this.validityState;
    }

    public final String getValidityDetail() {
        return this.validityDetail;
    }

    public final Integer getDst() {
        return this.dst;
    }

    public final long getId() {
        return this.id;
    }

    /**
     * The only setter. Because id is outside equals and hashCode, setting it on a bookmark already
     * in a HashSet or used as a map key leaves it in the right bucket.
     */
    public final void setId(long id) {
        this.id = id;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BookmarkDto)) {
            return false;
        }
        BookmarkDto that = (BookmarkDto) other;
        return Intrinsics.areEqual(this.comment, that.comment) && this.deviceId == that.deviceId
                && Intrinsics.areEqual(this.channelNo, that.channelNo)
                && Intrinsics.areEqual(this.thumbnailPath, that.thumbnailPath)
                && Intrinsics.areEqual(this.time, that.time) && Intrinsics.areEqual(this.eventStart, that.eventStart)
                && Intrinsics.areEqual(this.eventEnd, that.eventEnd) && Intrinsics.areEqual(this.overlapId, that.overlapId)
                && Intrinsics.areEqual(this.eventType, that.eventType)
                && Intrinsics.areEqual(this.validityState, that.validityState)
                && Intrinsics.areEqual(this.validityDetail, that.validityDetail) && Intrinsics.areEqual(this.dst, that.dst);
    }

    public int hashCode() {
        // Folds the fields in constructor order: each step multiplies the running value by 31 and
        // adds the next field's hash, with 0 for a null optional field. With comment null and
        // deviceId 5, the value after two steps is 0 * 31 + 5 = 5.
        int result = this.comment == null ? 0 : this.comment.hashCode();
        result = result * 31 + Long.hashCode(this.deviceId);
        result = result * 31 + this.channelNo.hashCode();
        result = result * 31 + (this.thumbnailPath == null ? 0 : this.thumbnailPath.hashCode());
        result = result * 31 + this.time.hashCode();
        result = result * 31 + this.eventStart.hashCode();
        result = result * 31 + this.eventEnd.hashCode();
        result = result * 31 + (this.overlapId == null ? 0 : this.overlapId.hashCode());
        result = result * 31 + this.eventType.hashCode();
        result = result * 31 + (this.validityState == null ? 0 : this.validityState.hashCode());
        result = result * 31 + (this.validityDetail == null ? 0 : this.validityDetail.hashCode());
        return result * 31 + (this.dst == null ? 0 : this.dst.hashCode());
    }

    public String toString() {
        // Labels use the table's column names, for example device_id rather than deviceId.
        return "BookmarkDto(comment=" + this.comment + ", device_id=" + this.deviceId + ", channel_no=" + this.channelNo
                + ", thumbnail_path=" + this.thumbnailPath + ", time=" + this.time + ", event_start=" + this.eventStart
                + ", event_end=" + this.eventEnd + ", overlap_id=" + this.overlapId + ", event_type=" + this.eventType
                + ", validity_state=" + this.validityState + ", validity_detail=" + this.validityDetail + ", dst=" + this.dst + ")";
    }
}
