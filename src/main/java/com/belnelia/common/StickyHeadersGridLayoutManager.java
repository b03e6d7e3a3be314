package com.belnelia.common;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager for adapters that mark their header rows through {@link StickyHeaders}.
 */
public class StickyHeadersGridLayoutManager<T extends RecyclerView.Adapter & StickyHeaders> extends GridLayoutManager {

    public StickyHeadersGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
