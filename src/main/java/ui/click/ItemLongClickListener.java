package ui.click;

import android.view.View;

/**
 * Long click listener that forwards long clicks together with a fixed position to a callback
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    final ItemLongClickCallback callback;
    final int position;

    public ItemLongClickListener(final ItemLongClickCallback callback, final int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public boolean onLongClick(final View v) {
        // Returning true marks the long click as consumed, so Android then skips the ordinary
        // click for the same press.
        return callback.onItemLongClick(position, v);
    }

    /**
     * Callback when a long click is performed
     */
    public interface ItemLongClickCallback {
        boolean onItemLongClick(int position, View view);
    }
}
