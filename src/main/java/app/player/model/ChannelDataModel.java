/*
 * Wraps a device Channel with two mutable flags, selected and unselectable, for use in a
 * selectable channel list. The channel is fixed at construction and must not be null, while the
 * flags change through their setters. Equality and hashing cover all three fields, so changing a
 * flag also changes equality and the hash. An instance kept in a hash-based set or map key must
 * therefore be removed before its flags change.
 */
package app.player.model;

import device.dto.Channel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelDataModel {
    private final Channel channel;
    private boolean isSelected;
    private boolean isUnSelectable;

    public ChannelDataModel(Channel channel, boolean isSelected, boolean isUnSelectable) {
        // A null channel is rejected here because hashCode calls channel.hashCode() without
        // checking for null.
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.channel = channel;
        this.isSelected = isSelected;
        this.isUnSelectable = isUnSelectable;
    }

    // Default-arguments constructor: bits 2 and 4 of the mask replace the flags with false.
    public /* synthetic */ ChannelDataModel(Channel channel, boolean isSelected, boolean isUnSelectable, int defaultsMask, DefaultConstructorMarker marker) {
        this(channel, (defaultsMask & 2) != 0 ? false : isSelected, (defaultsMask & 4) != 0 ? false : isUnSelectable);
    }

    public final Channel getChannel() {
        return this.channel;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final boolean isUnSelectable() {
        return this.isUnSelectable;
    }

    public final void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public final void setUnSelectable(boolean unSelectable) {
        this.isUnSelectable = unSelectable;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelDataModel)) {
            return false;
        }
        ChannelDataModel channelDataModel = (ChannelDataModel) obj;
        // Two models are equal only when their channels are equal and both flags match.
        return Intrinsics.areEqual(this.channel, channelDataModel.channel) && this.isSelected == channelDataModel.isSelected && this.isUnSelectable == channelDataModel.isUnSelectable;
    }

    @Override
    public int hashCode() {
        // Example: a channel hash h with selected true and unselectable false gives (h*31+1)*31+0,
        // which is h*961+31.
        return (((this.channel.hashCode() * 31) + (this.isSelected ? 1 : 0)) * 31) + (this.isUnSelectable ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ChannelDataModel(channel=" + this.channel + ", isSelected=" + this.isSelected + ", isUnSelectable=" + this.isUnSelectable + ')';
    }
}
