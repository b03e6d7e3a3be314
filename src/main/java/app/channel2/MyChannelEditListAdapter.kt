/*
 * Drives the reorderable edit list of my channels. Each row binds the adapter and its item, widens
 * the left button's touch area once the row is laid out, and starts a drag when the right button
 * is pressed. While dragging, onItemMoved reorders a working copy and submits it, recording the
 * first source and the latest target. onDragEnded then reports the net move to the listener once.
 * The context must implement MyChannelEditActionListener.
 */
package app.channel2

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BottomBarBinding
import app.model.MyChannelItem
import app.touch.ItemTouchListener
import app.ui.AppExtensionsKt
import com.priveria.wisenetmobile.android.R
import ui.binding.BaseBindingAdapter
import ui.binding.BindingViewHolder

class MyChannelEditListAdapter(private val context: Context) :
    BaseBindingAdapter<MyChannelItem, BottomBarBinding>(
        R.layout.item_my_channel_edit_list, 62
    ), ItemTouchListener {

    interface MyChannelEditActionListener {
        fun onEditItem(item: MyChannelItem)
        fun onDeleteItem(item: MyChannelItem)
        fun onItemMoved(fromPos: Int, toPos: Int)
    }

    /**
     * The cast is unconditional, so creating the adapter with any other context throws
     * ClassCastException.
     */
    val listener = context as MyChannelEditActionListener
    /**
     * -1 marks that no move has been recorded in the current drag.
     */
    private var dragFromPosition = -1
    private var dragToPosition = -1
    /**
     * Holds the newest reordered list, so each move in a drag builds on the last order submitted
     * rather than on currentList, which may still lag.
     */
    private var pendingList: List<MyChannelItem>? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun bindItem(holder: BindingViewHolder<BottomBarBinding>, position: Int) {
        holder.binding.apply {
            setDataModel(this@MyChannelEditListAdapter)
            setViewModel(getItem(position))
        }

        val delegateArea = AppExtensionsKt.dpToPx(12)

        holder.binding.btnLeft.let {
            val parent = it.parent as View
            // Runs just before the next draw, after layout, so the button's hit rect is known; the
            // parent is both host and receiver of the delegate.
            OneShotPreDrawListener.add(parent, TouchDelegateRunnable(parent, parent, it, delegateArea))
        }

        // Returning false leaves the event unconsumed; a null headerDecoration means no drag
        // starts.
        holder.binding.btnRight.setOnTouchListener { v, event ->

            v.parent.requestDisallowInterceptTouchEvent(false)
            if(event.actionMasked == MotionEvent.ACTION_DOWN) {
                headerDecoration?.startDrag(holder)
            }
            false
        }

    }

    override fun onDragEnded(holder: RecyclerView.ViewHolder) {
        pendingList = null
        // Only dragFromPosition is cleared on success; dragToPosition is overwritten by the next
        // drag's first move.
        if(dragFromPosition >= 0 && dragToPosition >= 0) {
            listener.onItemMoved(dragFromPosition, dragToPosition)
            dragFromPosition = -1
        } else {
            dragFromPosition = -1
            dragToPosition = -1
        }
    }

    override fun onItemSwiped(position: Int) {
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean {
        // Dragging 2 to 3 to 4 gives calls (2,3) and (3,4); the source stays 2, the target ends as
        // 4, and (2,4) is reported.
        if(dragFromPosition < 0) {
            dragFromPosition = fromPosition
        }
        dragToPosition = toPosition

        val adapterList = (pendingList ?: currentList).toMutableList()

        val item = adapterList[fromPosition]
        adapterList.remove(item)

        adapterList.add(toPosition, item)
        pendingList = adapterList
        // The callback clears pendingList only if no newer list has replaced it meanwhile.
        submitList(adapterList) { if (pendingList === adapterList) pendingList = null }
        return false
    }
}
