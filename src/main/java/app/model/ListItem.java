/*
 * Model for an expandable list of device header rows, each holding a DeviceDto, and channel rows
 * that carry a headerId. The base class holds two mutable flags, open and checked, that neither
 * copyWith nor the constructors set. Each copy() therefore rebuilds the subclass fields via
 * copy$default or copyWithDefaults and then carries those flags over by hand. equals and hashCode
 * use only ids, while areContentsTheSame compares the state that can change, including both base
 * flags.
 */
package app.model;

import device.dto.Channel;
import device.dto.DeviceDto;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ListItem implements DiffItem {
    /**
     * These flags live outside every subclass constructor, so they start false and only the
     * setters or copy() change them.
     */
    private boolean isOpen;
    private boolean isChecked;

    /**
     * Private constructor restricts subclasses to the two nested classes.
     */
    private ListItem() {
    }

    public final boolean isOpen() {
        return isOpen;
    }

    public final boolean isChecked() {
        return isChecked;
    }

    public final void setOpen(boolean b) {
        isOpen = b;
    }

    /**
     * Mutates this instance in place; a copy made earlier keeps the old value, which
     * areContentsTheSame then sees as a content difference.
     */
    public final void setChecked(boolean z) {
        isChecked = z;
    }

    /**
     * Channel row; itemId plus headerId form its identity, and the other fields, several of them
     * settable, form its content.
     */
    public static final class ChildChannelItem extends ListItem {
        private String itemId;
        private String headerId;
        private boolean selected;
        @NotNull
        private String channelName;
        @NotNull
        private Channel channel;
        @NotNull
        private String channelNum;
        @NotNull
        private ConnectionState connectionState;
        /**
         * Compared in areContentsTheSame, so a different value alone marks the row's content as
         * changed.
         */
        private long thumbnailModified;

        /**
         * Three-way state stored in connectionState; the constructor and copyWith name their
         * parameter isConnected but take this enum.
         */
        public enum ConnectionState {
            GENERAL,
            CONNECTED,
            DISCONNECTED
        }

        /**
         * Parameter id is stored as itemId and isConnected as connectionState; every reference
         * argument must be non-null or Intrinsics throws.
         */
        public ChildChannelItem(@NotNull String id, @NotNull String headerId, @NotNull String channelName, @NotNull Channel channel, @NotNull String channelNum, boolean selected, @NotNull ConnectionState isConnected, long thumbnailModified) {
            super();
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(headerId, "headerId");
            Intrinsics.checkNotNullParameter(channelName, "channelName");
            Intrinsics.checkNotNullParameter(channel, "channel");
            Intrinsics.checkNotNullParameter(channelNum, "channelNum");
            Intrinsics.checkNotNullParameter(isConnected, "isConnected");
            this.itemId = id;
            this.headerId = headerId;
            this.selected = selected;
            this.channelName = channelName;
            this.channel = channel;
            this.channelNum = channelNum;
            this.connectionState = isConnected;
            this.thumbnailModified = thumbnailModified;
        }

        // 자신을 복사하는 method
        @NotNull
        public Object copy() {
            // Mask 255 sets bits 1 to 128, one per field, so all eight fields come from this item
            // and the null and zero arguments are ignored.
            ChildChannelItem copiedItem = copy$default(this, null, null, null, null, null, false, null, 0L, 255, null);
            // copyWith builds a fresh item whose base flags are false, so checked and open are
            // copied here; without these two calls the copy would lose them.
            copiedItem.setChecked(isChecked());
            copiedItem.setOpen(isOpen());

            return copiedItem;
        }


        public boolean areContentsTheSame(@Nullable Object o) {
            if (o == null || !Intrinsics.areEqual(ChildChannelItem.class, o.getClass())) {
                return false;
            }

            ChildChannelItem otherItem = (ChildChannelItem) o;
            // Content compares selected, checked, channelNum, open, connectionState and
            // thumbnailModified; channelName and channel are not part of this test.
            return selected == otherItem.selected &&
                    isChecked() == otherItem.isChecked() &&
                    Intrinsics.areEqual(channelNum, otherItem.channelNum) &&
                    isOpen() == otherItem.isOpen() &&
                    connectionState == otherItem.connectionState &&
                    thumbnailModified == otherItem.thumbnailModified;
        }

        /**
         * Naive equality check 'ignoring field members'.
         * 'itemId & headerId Only equality check'
         */
        @Override
        public boolean equals(@Nullable Object o) {
            // Identity needs both itemId and headerId to match, so the same channel id under a
            // different header is a different row.
            if (o != null && Intrinsics.areEqual(ChildChannelItem.class, o.getClass())) {
                ChildChannelItem otherItem = (ChildChannelItem) o;
                return Intrinsics.areEqual(itemId, otherItem.itemId) &&
                        Intrinsics.areEqual(headerId, otherItem.headerId);
            }
            return false;
        }

        @NotNull
        public final ChildChannelItem copyWith(
                @NotNull String id,
                @NotNull String headerId,
                @NotNull String channelName,
                @NotNull Channel channel,
                @NotNull String channelNum,
                boolean selected,
                @NotNull ChildChannelItem.ConnectionState isConnected,
                long thumbnailModified) {

            // These checks run on the values chosen by copy$default, so a clear mask bit with a
            // null argument fails here.
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(headerId, "headerId");
            Intrinsics.checkNotNullParameter(channelName, "channelName");
            Intrinsics.checkNotNullParameter(channel, "channel");
            Intrinsics.checkNotNullParameter(channelNum, "channelNum");
            Intrinsics.checkNotNullParameter(isConnected, "isConnected");
            return new ChildChannelItem(
                    id,
                    headerId,
                    channelName,
                    channel,
                    channelNum,
                    selected,
                    isConnected,
                    thumbnailModified);
        }

        @NotNull
        public static ChildChannelItem copy$default(ChildChannelItem channelItem,String id,String headerId,
                                                    String channelName,Channel channel,String channelNum,boolean selected,
                                                    ConnectionState isConnected,long thumbnailModified,int mask,Object obj) {
            // Each set bit keeps one source field: 1 itemId, 2 headerId, 4 channelName, 8 channel,
            // 16 channelNum, 32 selected, 64 connectionState, 128 thumbnailModified; e.g. mask 223
            // (255 - 32) takes only the passed selected value.
            return channelItem.copyWith(
                    (mask & 1) != 0 ? channelItem.itemId : id,
                    (mask & 2) != 0 ? channelItem.headerId : headerId,
                    (mask & 4) != 0 ? channelItem.channelName : channelName,
                    (mask & 8) != 0 ? channelItem.channel : channel,
                    (mask & 16) != 0 ? channelItem.channelNum : channelNum,
                    (mask & 32) != 0 ? channelItem.selected : selected,
                    (mask & 64) != 0 ? channelItem.connectionState : isConnected,
                    (mask & 128) != 0 ? channelItem.thumbnailModified : thumbnailModified);
        }

        public int hashCode() {
            // Combines the same two ids equals uses, so equal items share a hash; e.g. id hashes 5
            // and 2 give 5 * 31 + 2 = 157.
            return itemId.hashCode() * 31
                    + headerId.hashCode();
        }

        public final ConnectionState getConnectionState() {
            return connectionState;
        }

        @NotNull
        public final Channel getChannel() {
            return channel;
        }

        @NotNull
        public final String getChannelName() {
            return channelName;
        }

        @NotNull
        public final String getChannelNum() {
            return channelNum;
        }

        @NotNull
        public final String getHeaderId() {
            return headerId;
        }

        @NotNull
        public final String getItemId() {
            return itemId;
        }

        /**
         * Returns the row's own selected field, which is separate from the checked flag in the
         * base class.
         */
        public final boolean isSelected() {
            return this.selected == true;
        }

        /**
         * Mutating channelNum leaves equals and hashCode unchanged but changes the
         * areContentsTheSame result against an older copy.
         */
        public final void setChannelNum(@NotNull String channelNum) {
            Intrinsics.checkNotNullParameter(channelNum, "<set-?>");
            this.channelNum = channelNum;
        }

        /**
         * Replaces the connection state in place; Intrinsics rejects null using the generated
         * setter parameter name.
         */
        public final void setConnectionState(@NotNull ConnectionState connectionState) {
            Intrinsics.checkNotNullParameter(connectionState, "<set-?>");
            this.connectionState = connectionState;
        }

        public final void setSelected(boolean selected) {
            this.selected = selected;
        }

        @NotNull
        public String toString() {
            return "ChildChannelItem(id=" + this.itemId + ", headerId=" + this.headerId +
                    ", channelName=" + this.channelName + ", channel=" + this.channel +
                    ", channelNum=" + this.channelNum + ", isSelected=" + this.selected +
                    ", isConnected=" + this.connectionState +
                    ", thumbnailModified=" + this.thumbnailModified + ")";
        }

    }

    /**
     * Device header row identified by itemId alone; it keeps connected and total channel counts
     * plus expanded, selected and all-selected flags, all settable.
     */
    public static final class HeaderDeviceItem extends ListItem {
        @NotNull private String itemId;
        @NotNull private DeviceDto device;
        private int connectedChCount;
        private int channelCount;
        private boolean isExpanded;
        private boolean isSelected;
        private boolean isAllSelected;

        /**
         * Parameter isExanded is stored as isExpanded; only id and device are null-checked.
         */
        public HeaderDeviceItem(@NotNull String id,
                                @NotNull DeviceDto device,
                                int connectedChCount,
                                int channelCount,
                                boolean isExanded,
                                boolean isSelected,
                                boolean isAllSelected) {
            super();
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(device, "device");
            this.itemId = id;
            this.device = device;
            this.connectedChCount = connectedChCount;
            this.channelCount = channelCount;
            this.isExpanded = isExanded;
            this.isSelected = isSelected;
            this.isAllSelected = isAllSelected;
        }

        // 자신을 복사하는 method
        @NotNull
        public Object copy() {
            // Mask 127 sets bits 1 to 64, covering all seven fields, so the nulls and zeros passed
            // are ignored; open and checked are then copied since copyWith does not set base
            // flags.
            HeaderDeviceItem copiedItem = copyWithDefaults(this,null,null,0,0,false,false,false,127, null);
            copiedItem.setChecked(isChecked());
            copiedItem.setOpen(isOpen());

            return copiedItem;
        }

        public boolean areContentsTheSame(@Nullable Object o) {
            if (o == null || !Intrinsics.areEqual(HeaderDeviceItem.class, o.getClass())) {
                return false;
            }

            HeaderDeviceItem otherItem = (HeaderDeviceItem) o;
            // Content covers device via equals plus every flag and both counts, so a count change
            // alone reports changed content while equals, on itemId, stays true.
            return Intrinsics.areEqual(device, otherItem.device) &&
                    isOpen() == otherItem.isOpen() &&
                    isChecked() == otherItem.isChecked() &&
                    isSelected == otherItem.isSelected &&
                    isAllSelected == otherItem.isAllSelected &&
                    isExpanded == otherItem.isExpanded &&
                    connectedChCount == otherItem.connectedChCount &&
                    channelCount == otherItem.channelCount;
        }

        /**
         * Naive equality check 'ignoring field members'.
         * 'itemId Only equality check'
         */
        @Override
        public boolean equals(@Nullable Object o) {
            // Only itemId decides equality, matching hashCode.
            if (o != null && Intrinsics.areEqual(HeaderDeviceItem.class, o.getClass())) {
                HeaderDeviceItem otherItem = (HeaderDeviceItem) o;
                return Intrinsics.areEqual(itemId, otherItem.itemId);
            }
            return false;
        }

        @NotNull
        public final HeaderDeviceItem copyWith(
                @NotNull String id,
                @NotNull DeviceDto device,
                int connectedChCount,
                int channelCount,
                boolean isExpanded,
                boolean isSelected,
                boolean isAllSelected) {

            // Only id and device are checked; the counts and flags are primitives and cannot be
            // null.
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(device, "device");
            return new HeaderDeviceItem(
                    id,
                    device,
                    connectedChCount,
                    channelCount,
                    isExpanded,
                    isSelected,
                    isAllSelected);
        }

        public int hashCode() {
            return itemId.hashCode();
        }

        @NotNull public final String getItemId() {
            return itemId;
        }

        @NotNull public final DeviceDto getDevice() {
            return device;
        }

        public final int getConnectedChCount() {
            return connectedChCount;
        }
        public final int getChannelCount() {
            return channelCount;
        }

        public final boolean isExpanded() {
            return isExpanded;
        }
        public final boolean isSelected() {
            return isSelected;
        }
        public final boolean isAllSelected() {
            return isAllSelected;
        }

        /**
         * These setters mutate in place without affecting equals or hashCode, since neither reads
         * these fields.
         */
        public final void setExpanded(boolean z) {
            isExpanded = z;
        }
        public final void setConnectedChCount(int i) {
            connectedChCount = i;
        }
        public final void setChannelCount(int i2) {
            channelCount = i2;
        }
        public final void setSelected(boolean z) {
            isSelected = z;
        }
        public final void setAllSelected(boolean z) {
            isAllSelected = z;
        }

        @NotNull
        public String toString() {
            return "HeaderDeviceItem(id=" + this.itemId +
                    ", device=" + this.device +
                    ", connectedChCount=" + this.connectedChCount +
                    ", channelCount=" + this.channelCount +
                    ", isExpanded=" + this.isExpanded +
                    ", isSelected=" + this.isSelected +
                    ", isAllSelected=" + this.isAllSelected + ")";
        }

        @NotNull
        public static HeaderDeviceItem copyWithDefaults(HeaderDeviceItem deviceItem, String id, DeviceDto device, int connectedChCount, int channelCount, boolean isExpanded, boolean isSelected, boolean isAllSelected, int mask, Object obj) {
            // Bits map 1 itemId, 2 device, 4 connectedChCount, 8 channelCount, 16 isExpanded, 32
            // isSelected, 64 isAllSelected; a set bit keeps the source value.
            return deviceItem.copyWith(
                    (mask & 1) != 0 ? deviceItem.itemId : id,
                    (mask & 2) != 0 ? deviceItem.device : device,
                    (mask & 4) != 0 ? deviceItem.connectedChCount : connectedChCount,
                    (mask & 8) != 0 ? deviceItem.channelCount : channelCount,
                    (mask & 16) != 0 ? deviceItem.isExpanded : isExpanded,
                    (mask & 32) != 0 ? deviceItem.isSelected : isSelected,
                    (mask & 64) != 0 ? deviceItem.isAllSelected : isAllSelected);
        }
    }

}
