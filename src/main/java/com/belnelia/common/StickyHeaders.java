package com.belnelia.common;

import android.view.View;

/**
 * Interface for an adapter that provides sticky headers.
 * {@link #isStickyHeader(int)} should return whether an item is a header.
 * View holders that represent sticky headers can implement {@link StickyHeaders.ViewSetup}.
 */
public interface StickyHeaders {

    /**
     * Returning true marks the item at this position as a header that can stick.
     */
    boolean isStickyHeader(int position);

    /**
     * Interface for view holders that represent sticky headers.
     */
    public interface ViewSetup {

        /**
         * Set up the sticky header view.
         *
         * @param stickyHeader sticky header view to set up
         */
        public void setupStickyHeaderView(View stickyHeader);

        /**
         * Bring the sticky header view back to default state.
         *
         * @param stickyHeader sticky header view to tear down
         */
        public void teardownStickyHeaderView(View stickyHeader);
    }
}
