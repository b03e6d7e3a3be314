/*
 * Places adapter items on side-by-side pages of rows times columns cells and scrolls them
 * horizontally through one pixel offset, offsetX, which every layout, scroll and settle step reads
 * and writes. onLayoutChildren and scrollHorizontallyBy both clamp offsetX and then call fill,
 * which rebuilds only the pages that cross the viewport. When a drag goes idle,
 * onScrollStateChanged picks a target page. It then either starts a LinearSmoothScroller toward
 * that page or, once the offset already sits on the page's edge, reports the page through
 * selectPage. The listener hears page-count changes, drag starts and each change of the selected
 * page.
 */
package com.belnelia.activity.widget.recyclerGridPager

import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Lays items out in pages of [rows] x [columns] cells, one page the width of the RecyclerView,
 * and pages them sideways. A drag that ends between two pages settles on the nearer one, or on
 * the next one once it passed [setPageOffset] pixels.
 */
class PagerGridLayoutManager(
    private var rows: Int,
    private var columns: Int,
    private val orientation: Int,
) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    interface PageListener {
        fun onPagerScrollStart()

        /** [adapterPosition] is the position of the page's first cell. */
        fun onPagerIndexSelected(pageIndex: Int, adapterPosition: Int)

        fun onPagerCountChanged(pageSize: Int)
    }

    private var pageListener: PageListener? = null
    private var recyclerView: RecyclerView? = null
    private var offsetX = 0
    private var scrollEnabled = true
    private var scrollSpeed = 25f
    private var pageOffset = 0
    private var pageCount = 0
    /**
     * -1 means no page has been reported yet, so the first layout with items selects one and
     * notifies the listener.
     */
    private var currentPage = -1
    /**
     * Page under the offset when a drag began. smoothScrollToPage overwrites it with its target,
     * so the idle state that ends the animation measures from that page and finds nothing left to
     * move.
     */
    private var dragStartPage = 0
    /**
     * Content width at the previous layout; a change in it re-anchors offsetX to the selected
     * page.
     */
    private var lastPageWidth = 0

    /**
     * The constructor does not clamp rows and columns, so the floor of 1 keeps the page-count
     * division in onLayoutChildren from dividing by zero.
     */
    private val perPage: Int
        get() = max(1, rows * columns)

    fun setPageListener(listener: PageListener) {
        pageListener = listener
    }

    fun setRows(rows: Int) {
        this.rows = max(1, rows)
        requestLayout()
    }

    fun setColumns(columns: Int) {
        this.columns = max(1, columns)
        requestLayout()
    }

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    /** Milliseconds a smooth page change takes for one inch. */
    fun setScrollSpeed(speed: Float) {
        scrollSpeed = speed
    }

    /** Pixels a drag must pass to go on to the neighbouring page. */
    fun setPageOffset(offset: Int) {
        pageOffset = offset
    }

    fun scrollToPage(page: Int) {
        // The page is clamped to the existing pages: page 7 with 3 pages jumps to page 2, and with
        // no pages it is 0. The jump is immediate, and the requested layout places the views.
        val target = min(max(page, 0), max(pageCount - 1, 0))
        offsetX = target * pageWidth()
        requestLayout()
        selectPage(target)
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        recyclerView = null
    }

    override fun canScrollHorizontally(): Boolean = scrollEnabled && orientation == 0

    override fun canScrollVertically(): Boolean = scrollEnabled && orientation != 0

    private fun pageWidth(): Int = width - paddingLeft - paddingRight

    private fun pageHeight(): Int = height - paddingTop - paddingBottom

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            updatePageCount(0)
            return
        }
        // Rounds up: 10 items on a 2 x 3 grid give (10 + 5) / 6 = 2 pages.
        updatePageCount((itemCount + perPage - 1) / perPage)
        // After the content width changes, the old pixel offset no longer lands on a page edge, so
        // it is rebuilt from the selected page.
        if (lastPageWidth > 0 && pageWidth() != lastPageWidth) offsetX = max(currentPage, 0) * pageWidth()
        lastPageWidth = pageWidth()
        // Keeps the offset inside the last page after items are removed; for example, 3 pages of
        // 1000 px allow at most 2000.
        offsetX = min(offsetX, max(0, (pageCount - 1) * pageWidth()))
        fill(recycler)
        // Only a missing or no longer existing selection is replaced here, by the page at the left
        // edge.
        if (currentPage < 0 || currentPage >= pageCount) selectPage(offsetX / max(1, pageWidth()))
    }

    private fun updatePageCount(count: Int) {
        if (count != pageCount) {
            pageCount = count
            pageListener?.onPagerCountChanged(count)
        }
    }

    /** Lays out the cells of the pages that are at least partly visible. */
    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        val pageW = pageWidth()
        // Cells get equal integer shares, so pixels left over by the division stay empty at the
        // right and bottom.
        val cellW = pageW / max(1, columns)
        val cellH = pageHeight() / max(1, rows)
        if (pageW <= 0) return
        val firstPage = offsetX / pageW
        // Two pages are visible while the offset lies between page edges. With a width of 1000, an
        // offset of 1500 fills pages 1 and 2, and an offset of 2000 fills only page 2.
        val lastPage = min((offsetX + pageW - 1) / pageW, pageCount - 1)
        for (page in firstPage..lastPage) {
            for (cell in 0 until perPage) {
                val position = page * perPage + cell
                // The last page may be only partly filled.
                if (position >= itemCount) break
                val view = recycler.getViewForPosition(position)
                addView(view)
                val lp = view.layoutParams
                // The cell size is written into the layout params before measuring, so
                // measureChildWithMargins sizes each view to exactly one cell.
                lp.width = cellW
                lp.height = cellH
                measureChildWithMargins(view, 0, 0)
                // Cell 5 with 4 columns lands in column 1, row 1. The page's x origin minus
                // offsetX moves the cell on screen with the scroll.
                val left = paddingLeft + page * pageW + (cell % columns) * cellW - offsetX
                val top = paddingTop + (cell / columns) * cellH
                layoutDecorated(view, left, top, left + cellW, top + cellH)
            }
        }
        // Views left in the scrap are no longer shown.
        for (view in ArrayList(recycler.scrapList)) {
            recycler.recycleView(view.itemView)
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (!scrollEnabled) return 0
        val maxOffset = max(0, (pageCount - 1) * pageWidth())
        // Returns the part of dx actually scrolled. At offset 2900 with a 3000 limit, a dx of 300
        // consumes 100, and RecyclerView treats the shortfall as reaching the edge.
        val consumed = min(max(offsetX + dx, 0), maxOffset) - offsetX
        offsetX += consumed
        fill(recycler)
        return consumed
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        val pageW = max(1, pageWidth())
        when (state) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // Integer division floors, so the page whose left edge is at or before the offset
                // is taken.
                dragStartPage = offsetX / pageW
                pageListener?.onPagerScrollStart()
            }

            RecyclerView.SCROLL_STATE_IDLE -> {
                val moved = offsetX - dragStartPage * pageW
                // Take a width of 1000, pageOffset 200 and a drag from page 1. An offset of 1250
                // has moved 250 and goes on to page 2, while 1150 has moved 150 and returns to
                // page 1.
                val target = when {
                    moved > pageOffset && moved > 0 -> dragStartPage + 1
                    -moved > pageOffset && moved < 0 -> dragStartPage - 1
                    else -> dragStartPage
                }.let { min(max(it, 0), max(pageCount - 1, 0)) }
                // This is zero when the offset already sits on the target's edge, which is how the
                // idle state after a finished smooth scroll ends in selectPage.
                val remaining = target * pageW - offsetX
                if (remaining != 0) {
                    smoothScrollToPage(target)
                } else {
                    selectPage(target)
                }
            }
        }
    }

    private fun smoothScrollToPage(page: Int) {
        // Without an attached RecyclerView there is nothing to animate, so the page is set at
        // once.
        val view = recyclerView ?: return scrollToPage(page)
        dragStartPage = page
        val scroller = object : LinearSmoothScroller(view.context) {
            // Converts to milliseconds per pixel: 25 ms per inch at 480 dpi gives about 0.052 ms
            // per pixel.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                scrollSpeed / displayMetrics.densityDpi

            // LinearSmoothScroller scrolls by the negated result, so returning the negative
            // remaining distance lands exactly on the page edge once the page's first cell is laid
            // out.
            override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int =
                -(page * pageWidth() - offsetX)
        }
        // The scroller needs a real adapter position to find, so this is the page's first cell,
        // clamped to the last item.
        scroller.targetPosition = min(page * perPage, max(itemCount - 1, 0))
        startSmoothScroll(scroller)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        smoothScrollToPage(position / perPage)
    }

    /**
     * While the target cell is not laid out, the scroller only uses this direction, which is
     * positive for a page right of the current offset.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): android.graphics.PointF? =
        android.graphics.PointF((targetPosition / perPage * pageWidth() - offsetX).toFloat(), 0f)

    override fun computeHorizontalScrollOffset(state: RecyclerView.State): Int = offsetX

    /**
     * The scrollbar range is at least one page even when the list is empty, set against an extent
     * of one page.
     */
    override fun computeHorizontalScrollRange(state: RecyclerView.State): Int = max(pageCount, 1) * pageWidth()

    override fun computeHorizontalScrollExtent(state: RecyclerView.State): Int = pageWidth()

    private fun selectPage(page: Int) {
        // Selecting the same page again is not reported a second time.
        if (abs(page - currentPage) == 0) return
        currentPage = page
        pageListener?.onPagerIndexSelected(page, page * perPage)
    }
}
