/*
 * Sets up drag handling for a RecyclerView whose adapter is an ItemTouchListener. Long-press
 * dragging is off, so the host must start drags itself through ItemTouchHelper, and swipe flags
 * are always 0. In a grid, one view type may also move sideways. When a drag ends, clearView lets
 * the base class restore the view first and only then tells the listener.
 */
package app.ui.decoration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ui.binding.ViewTypes;

import app.touch.ItemTouchListener;
import app.ui.touch.SwipeCallback;

public final class ItemTouchCallback extends SwipeCallback {
    /**
     * The same object handed to the superclass, kept here to report drag ends.
     */
    private final ItemTouchListener adapter;

    public ItemTouchCallback(ItemTouchListener itemTouchListener) {
        super(itemTouchListener);
        this.adapter = itemTouchListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int i;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
            // Items of this view type in a grid may also be dragged sideways (15), others only up and down (3)
            if (recyclerAdapter != null && recyclerAdapter.getItemViewType(viewHolder.getBindingAdapterPosition()) == ViewTypes.INSTANCE.getTypeSecond()) {
                i = 15;
            } else {
                i = 3;
            }
        } else {
            i = 3;
        }
        return ItemTouchHelper.Callback.makeMovementFlags(i, 0);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        this.adapter.onDragEnded(viewHolder);
    }
}
