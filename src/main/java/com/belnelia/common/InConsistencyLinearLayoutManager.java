/*
 * Lays out children exactly like LinearLayoutManager, except that an IndexOutOfBoundsException
 * thrown during layout is caught and its stack trace printed instead of crashing the app.
 */
package com.belnelia.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/*
 * 状态不一致导致crash处理
 */
public final class InConsistencyLinearLayoutManager extends LinearLayoutManager {

    public InConsistencyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // This exception can come up when the adapter's data and the RecyclerView's state
        // disagree; only this layout pass is cut short.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
