/*
 * Immutable list entry pairing a long channel id with a name. equals and hashCode use only the id,
 * while areContentsTheSame compares both id and name. copy goes through copyWithDefaults and then
 * copyWith to rebuild an identical instance.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyChannelItem implements DiffItem {

    private final long channelId;
    @NotNull
    private final String channelName;

    public MyChannelItem(long myChannelId, @NotNull String myChannelName) {

        Intrinsics.checkNotNullParameter(myChannelName, "myChannelName");

        this.channelId = myChannelId;
        this.channelName = myChannelName;
    }

    // 자신을 복사하는 method
    @NotNull
    public Object copy() {
        // Mask 3 sets bits 1 and 2, so both id and name come from this item and 0L and null are
        // ignored.
        return copyWithDefaults(this, 0L, null, 3, null);
    }

    @NotNull
    public static MyChannelItem copyWithDefaults(MyChannelItem channelItem, long myChannelId, String myChannelName, int mask, Object obj) {
        // Bit 1 keeps the source id and bit 2 the source name; e.g. mask 2 with id 9 gives a copy
        // with id 9 and this item's name.
        return channelItem.copyWith(
                ((mask & 1) != 0) ? channelItem.channelId : myChannelId,
                ((mask & 2) != 0) ? channelItem.channelName : myChannelName);
    }

    public boolean areContentsTheSame(@Nullable Object o) {
        if (o == null || !Intrinsics.areEqual(MyChannelItem.class, o.getClass())) {
            return false;
        }

        MyChannelItem otherItem = (MyChannelItem) o;
        // A name change with the same id counts as changed content of the same item.
        return (channelId == otherItem.channelId) &&
                Intrinsics.areEqual(channelName, otherItem.channelName);
    }

    @NotNull
    public final MyChannelItem copyWith(long myChannelId, @NotNull String myChannelName) {

        Intrinsics.checkNotNullParameter(myChannelName, "myChannelName");
        return new MyChannelItem(myChannelId, myChannelName);
    }

    public final long getChannelId() {
        return channelId;
    }

    /**
     * Naive equality check 'ignoring field members'.
     * 'channelId Only equality check'
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (o != null && Intrinsics.areEqual(MyChannelItem.class, o.getClass())) {
            MyChannelItem otherItem = (MyChannelItem) o;
            return (channelId == otherItem.channelId);
        }
        return false;
    }

    @NotNull
    public final String getChannelName() {
        return channelName;
    }

    public int hashCode() {
        // Long.hashCode folds the 64-bit id to an int, consistent with equals on channelId.
        return Long.hashCode(this.channelId);
    }

    @NotNull
    public String toString() {
        return "MyChannelItem(myChannelId=" + this.channelId + ", myChannelName=" + this.channelName + ")";
    }
}
