package app.touch

import androidx.recyclerview.widget.RecyclerView

/**
 * Drag and swipe events of a list, reported by ItemTouchCallback to the adapter.
 */
interface ItemTouchListener {
    fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean

    fun onItemSwiped(position: Int)

    fun onDragEnded(holder: RecyclerView.ViewHolder)
}
