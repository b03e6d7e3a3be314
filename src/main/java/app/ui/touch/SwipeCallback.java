/*
 * Turns ItemTouchHelper drags and swipes into ItemTouchListener calls; it stays abstract, so a
 * subclass supplies the movement flags.
 */
package app.ui.touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.touch.ItemTouchListener;

/**
 * ItemTouchHelper callback that passes moves and swipes on to the listener by adapter position.
 */
public abstract class SwipeCallback extends ItemTouchHelper.Callback {
    private final ItemTouchListener listener;

    public SwipeCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener's result is what ItemTouchHelper gets; positions pass unchecked, so -1
        // (NO_POSITION) can reach the listener.
        return listener.onItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getBindingAdapterPosition());
    }
}
