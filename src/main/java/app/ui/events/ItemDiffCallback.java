/*
 * DiffUtil callback that compares two list snapshots. Two items count as the same entry only when
 * both are ChannelDataModel with equal channel ids. Their contents match when equals holds.
 */
package app.ui.events;

import androidx.recyclerview.widget.DiffUtil;

import app.player.model.ChannelDataModel;

import java.util.List;

public final class ItemDiffCallback extends DiffUtil.Callback {
    private final List<Object> newItems;
    private final List<Object> oldItems;


    /**
     * The lists are kept as given, not copied, so they must not change while DiffUtil runs.
     */
    public ItemDiffCallback(List<? extends Object> oldList, List<? extends Object> newList) {
        this.oldItems = (List<Object>) oldList;
        this.newItems = (List<Object>) newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame accepted, and the answer comes
        // from the old item's equals.
        return this.oldItems.get(oldItemPosition).equals(this.newItems.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = this.oldItems.get(oldItemPosition);
        Object newItem = this.newItems.get(newItemPosition);
        // Any other item type never matches, so DiffUtil treats such items as removed and
        // inserted. For example, channel ids 3 and 3 match, while 3 and 4 do not.
        return oldItem instanceof ChannelDataModel && newItem instanceof ChannelDataModel && ((ChannelDataModel) oldItem).getChannel().getChannelId() == ((ChannelDataModel) newItem).getChannel().getChannelId();
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }
}
