package ui.click;

import android.view.View;

/**
 * Click listener that forwards clicks together with a fixed position to a callback
 */
public final class ItemClickListener implements View.OnClickListener {
    final ItemClickCallback callback;
    final int position;

    /**
     * The position is captured once, so if items move this listener keeps reporting the old
     * position until it is replaced.
     */
    public ItemClickListener(final ItemClickCallback callback, final int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        callback.onItemClick(position, v);
    }

    /**
     * Callback when a click is performed
     */
    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
