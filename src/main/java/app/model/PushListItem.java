/*
 * Models a push list as date headers and push entries, with PushPlayInfo holding the timing,
 * channel-index and event data attached to each entry. Both list types implement DiffItem: equals
 * gives identity, the date string for headers and pushDataId for entries, and areContentsTheSame
 * compares the shown fields. copy calls copyWithDefaults with a mask whose set bits keep the
 * source fields, and copyWith null-checks them and constructs the new instance. PushPlayInfo is a
 * value type whose equals and hashCode cover all six of its fields.
 */
package app.model;

import java.util.ArrayList;

import com.belnelia.settings.LegacyEventType;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Push List Data Model
 */
public abstract class PushListItem implements DiffItem {
    /**
     * Private, so the nested header and child classes are the only subclasses.
     */
    private PushListItem() {
    }

    /**
     * Header string item
     */
    public static final class HeaderPushItem extends PushListItem {
        @NotNull
        private final String date;

        public HeaderPushItem(@NotNull String date) {
            super();
            Intrinsics.checkNotNullParameter(date, "date");
            this.date = date;
        }

        // 자신을 복사하는 method
        @NotNull
        public Object copy() {
            // Mask 1 keeps this header's date; the null argument is not read.
            return copyWithDefaults(this, null, 1, null);
        }

        public boolean areContentsTheSame(@Nullable Object o) {
            // Requires the exact same runtime class, so a ChildPushItem never matches a header.
            if (o == null || !Intrinsics.areEqual(HeaderPushItem.class, o.getClass())) {
                return false;
            }

            HeaderPushItem otherItem = (HeaderPushItem) o;
            return Intrinsics.areEqual(date, otherItem.date);
        }

        @NotNull
        public final HeaderPushItem copyWith(@NotNull String date) {
            Intrinsics.checkNotNullParameter(date, "date");
            return new HeaderPushItem(date);
        }

        @NotNull
        public static HeaderPushItem copyWithDefaults(HeaderPushItem pushItem, String date, int mask, Object obj) {
            // A clear bit 1 takes the passed date, and copyWith throws if it is null.
            return pushItem.copyWith(((mask & 1) != 0) ? pushItem.date : date);
        }

        @NotNull
        public final String getDate() {
            return date;
        }

        /**
         * Naive equality check 'ignoring field members'.
         * 'date Only equality check'
         */
        @Override
        public boolean equals(@Nullable Object o) {
            // Date alone decides equality and hashCode, so two headers with the same date are the
            // same row.
            if (o != null && Intrinsics.areEqual(HeaderPushItem.class, o.getClass())) {
                HeaderPushItem otherItem = (HeaderPushItem) o;
                return Intrinsics.areEqual(date, otherItem.date);
            }
            return false;
        }

        public int hashCode() {
            return date.hashCode();
        }

        @NotNull
        public String toString() {
            return "HeaderPushItem(date=" + this.date + ")";
        }
    }

    /**
     * Push entry identified by pushDataId; itemId and playInfo are carried along but read by
     * neither equals nor areContentsTheSame.
     */
    public static final class ChildPushItem extends PushListItem {
        private final int itemId;
        /**
         * Numeric key read by equals and hashCode.
         */
        private final long pushDataId;
        @NotNull
        private final LegacyEventType eventType;
        @NotNull
        private final String pushTitle;
        @NotNull
        private final String content;
        @NotNull
        private final PushPlayInfo playInfo;
        @NotNull
        private final String date;

        /**
         * itemId and pushDataId are primitives and unchecked; the five reference arguments must be
         * non-null or Intrinsics throws.
         */
        public ChildPushItem(
                int itemId,
                long pushDataId,
                @NotNull LegacyEventType eventType,
                @NotNull String pushTitle,
                @NotNull String content,
                @NotNull PushPlayInfo playInfo,
                @NotNull String date) {
            super();
            Intrinsics.checkNotNullParameter(eventType, "eventType");
            Intrinsics.checkNotNullParameter(pushTitle, "pushTitle");
            Intrinsics.checkNotNullParameter(content, "content");
            Intrinsics.checkNotNullParameter(playInfo, "playInfo");
            Intrinsics.checkNotNullParameter(date, "date");

            this.itemId = itemId;
            this.pushDataId = pushDataId;
            this.eventType = eventType;
            this.pushTitle = pushTitle;
            this.content = content;
            this.playInfo = playInfo;
            this.date = date;
        }

        // 자신을 복사하는 method
        @NotNull
        public Object copy() {
            // Mask 127 sets bits 1 to 64, one per field, so every value comes from this item;
            // playInfo is passed by reference, so the copy shares the same PushPlayInfo object.
            return copyWithDefaults(this, 0, 0L, null, null, null, null, null, 127, null);
        }

        public boolean areContentsTheSame(@Nullable Object o) {
            if (o == null || !Intrinsics.areEqual(ChildPushItem.class, o.getClass())) {
                return false;
            }

            ChildPushItem otherItem = (ChildPushItem) o;
            // Content compares eventType with == plus title, content and date; playInfo and itemId
            // are not part of it.
            return (eventType == otherItem.eventType) &&
                    Intrinsics.areEqual(pushTitle, otherItem.pushTitle) &&
                    Intrinsics.areEqual(content, otherItem.content) &&
                    Intrinsics.areEqual(date, otherItem.date);
        }

        @NotNull
        public final ChildPushItem copyWith(
                int itemId,
                long pushDataId,
                @NotNull LegacyEventType eventType,
                @NotNull String pushTitle,
                @NotNull String content,
                @NotNull PushPlayInfo playInfo,
                @NotNull String date) {
            // These checks apply to the values chosen by copyWithDefaults, so a null there fails
            // here before construction.
            Intrinsics.checkNotNullParameter(eventType, "eventType");
            Intrinsics.checkNotNullParameter(pushTitle, "pushTitle");
            Intrinsics.checkNotNullParameter(content, "content");
            Intrinsics.checkNotNullParameter(playInfo, "playInfo");
            Intrinsics.checkNotNullParameter(date, "date");

            return new ChildPushItem(
                    itemId,
                    pushDataId,
                    eventType,
                    pushTitle,
                    content,
                    playInfo,
                    date
            );
        }

        @NotNull
        public static ChildPushItem copyWithDefaults(
                ChildPushItem pushItem, int itemId, long pushDataId, LegacyEventType eventType, String pushTitle, String content, PushPlayInfo playInfo, String date, int mask, Object obj) {
            // Bits: 1 itemId, 2 pushDataId, 4 eventType, 8 pushTitle, 16 content, 32 playInfo, 64
            // date; e.g. mask 125 (127 - 2) copies everything but takes the passed pushDataId,
            // which changes the item's identity.
            return pushItem.copyWith(
                    ((mask & 1) != 0) ? pushItem.itemId : itemId,
                    ((mask & 2) != 0) ? pushItem.pushDataId : pushDataId,
                    ((mask & 4) != 0) ? pushItem.eventType : eventType,
                    ((mask & 8) != 0) ? pushItem.pushTitle : pushTitle,
                    ((mask & 16) != 0) ? pushItem.content : content,
                    ((mask & 32) != 0) ? pushItem.playInfo : playInfo,
                    ((mask & 64) != 0) ? pushItem.date : date);
        }

        @NotNull
        public final String getContent() {
            return content;
        }

        @NotNull
        public final String getPushTitle() {
            return pushTitle;
        }

        public final long getPushDataId() {
            return pushDataId;
        }

        @NotNull
        public final LegacyEventType getEventType() {
            return eventType;
        }

        @NotNull
        public final PushPlayInfo getPlayInfo() {
            return playInfo;
        }

        @NotNull
        public final String getDate() {
            return date;
        }

        /**
         * Naive equality check 'ignoring field members'.
         * 'pushDataId Only equality check'
         */
        @Override
        public boolean equals(@Nullable Object o) {
            // Only pushDataId decides equality, so two entries with the same pushDataId but
            // different itemId are equal.
            if (o != null && Intrinsics.areEqual(ChildPushItem.class, o.getClass())) {
                ChildPushItem otherItem = (ChildPushItem) o;
                return (pushDataId == otherItem.pushDataId);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Long.hashCode of pushDataId, consistent with equals.
            return Long.hashCode(pushDataId);
        }

        @NotNull
        public String toString() {
            return "ChildPushItem(id=" + this.itemId + ", pushDataId=" + this.pushDataId + ", eventType=" + this.eventType + ", pushTitle=" + this.pushTitle + ", content=" + this.content + ", playInfo=" + this.playInfo + ", date=" + this.date + ")";
        }

    }

    /**
     * Play Information
     */
    public static final class PushPlayInfo {

        /**
         * Held as given; nothing here checks the order or range of these two longs.
         */
        private final long receivedTime;
        private final long startTime;
        @NotNull
        private final ArrayList<Integer> channelIdxList;
        private final int destination;
        private final int overlapId;
        @NotNull
        private final LegacyEventType eventType;

        /**
         * Only the list and eventType are null-checked; the four numeric fields accept any value.
         */
        public PushPlayInfo(long receivedTime, long startTime, @NotNull ArrayList<Integer> channelIdxList, int destination, int overlapId, @NotNull LegacyEventType eventType) {
            Intrinsics.checkNotNullParameter(channelIdxList, "channelIdxList");
            Intrinsics.checkNotNullParameter(eventType, "eventType");
            this.receivedTime = receivedTime;
            this.startTime = startTime;
            this.channelIdxList = channelIdxList;
            this.destination = destination;
            this.overlapId = overlapId;
            this.eventType = eventType;
        }

        @NotNull
        public final ArrayList<Integer> getChannelIdxList() {
            // Returns the stored list itself, and the constructor stored the caller's list, so
            // adding or removing elements changes this value's equals and hashCode.
            return channelIdxList;
        }

        public final int getDestination() {
            return destination;
        }

        @NotNull
        public final LegacyEventType getEventType() {
            return eventType;
        }

        public final int getOverlapId() {
            return overlapId;
        }

        public final long getReceivedTime() {
            return receivedTime;
        }

        public final long getStartTime() {
            return startTime;
        }

        public int hashCode() {
            // Standard 31-multiplier fold over the six fields in declaration order; e.g. with
            // every field hashing to 1 the result is 31^5 + 31^4 + 31^3 + 31^2 + 31 + 1 =
            // 29583456.
            return (((((((((Long.hashCode(this.receivedTime) * 31) + Long.hashCode(this.startTime)) * 31) + this.channelIdxList.hashCode()) * 31) + this.destination) * 31) + this.overlapId) * 31) + this.eventType.hashCode();
        }

        public boolean equals(@Nullable Object obj) {
            // A same-reference check short-circuits; instanceof also rejects null.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PushPlayInfo)) {
                return false;
            }
            PushPlayInfo pushPlayInfo = (PushPlayInfo) obj;
            // Compares all six fields, the list through its own equals, so two distinct infos with
            // equal contents are equal.
            return this.receivedTime == pushPlayInfo.receivedTime && this.startTime == pushPlayInfo.startTime && Intrinsics.areEqual(this.channelIdxList, pushPlayInfo.channelIdxList) && this.destination == pushPlayInfo.destination && this.overlapId == pushPlayInfo.overlapId && this.eventType == pushPlayInfo.eventType;
        }

        @NotNull
        public String toString() {
            // Labels destination as dst in the output.
            return "PushPlayInfo(receivedTime=" + this.receivedTime + ", startTime=" + this.startTime + ", channelIdxList=" + this.channelIdxList + ", dst=" + this.destination + ", overlapId=" + this.overlapId + ", eventType=" + this.eventType + ")";
        }
    }
}
