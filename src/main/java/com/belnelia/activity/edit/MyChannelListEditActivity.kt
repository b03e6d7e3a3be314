/*
 * Shows the user's channels in a RecyclerView, ordered by the id list from AppSettings, and lets
 * them be reordered by dragging. The Edit and Done buttons switch between normal and edit mode. In
 * edit mode each drag swaps the adapter items at once and records the swapped pair in
 * pendingSwaps. Done replays those pairs, in order, through ChannelOrderRepository. The list is
 * reloaded on a background dispatcher on resume and on return from the channel detail screen, then
 * handed to the adapter on the main thread.
 */
package com.belnelia.activity.edit

import android.content.Intent
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.BaseBindingActivity

import style.ButtonStyles

import com.priveria.wisenetmobile.android.R
import com.belnelia.db.RoomDb

import model.ChannelItem2

import constant.ActionType

import viewmodel.PlaybackViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import touch.DragCallback

import move.ItemMoveAdapter

import com.belnelia.settings.AppPreferences as AppSettings

import adapter.BaseListAdapter
import adapter.BaseViewHolder
import adapter.OnItemActionListener

import repository.ChannelOrderRepository

import databinding.ItemEditViewBinding
import databinding.MyChannelListEditBinding

import java.util.Collections

@Suppress("UNCHECKED_CAST")
class MyChannelListEditActivity :
    BaseBindingActivity<MyChannelListEditBinding, PlaybackViewModel>(
        R.layout.activity_my_channel_list_edit
    ), OnItemActionListener {

    lateinit var listAdapter: ListAdapter
    private var requestCode = 0
    lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Holds only the swaps made since the last Edit press. The list is emptied on Edit rather than
     * after commit.
     */
    private val pendingSwaps = ArrayList<SwapData>()

    private fun onBackClick(view: View) = finish()

    /**
     * Clearing first means Done commits only the moves from this edit session. Unlocking rebinds
     * every row with the drag-style button.
     */
    private fun onEditClick(view: View) {
        binding.editButton.visibility = View.GONE
        binding.doneButton.visibility = View.VISIBLE
        mode = ListAdapter.EditMode.editMode
        pendingSwaps.clear()
        listAdapter.setDragLocked(false)
    }

    /**
     * Swaps are committed before drag is locked again. The rebind then restores the normal button
     * style.
     */
    private fun onDoneClick(view: View) {
        binding.editButton.visibility = View.VISIBLE
        binding.doneButton.visibility = View.GONE
        mode = ListAdapter.EditMode.normalMode
        commitSwaps()
        listAdapter.setDragLocked(true)
    }

    /**
     * Starts in normal mode to match the Edit/Done visibility set in initViews. Read by
     * onChannelClick to decide whether a tap opens the detail screen.
     */
    private var mode = ListAdapter.EditMode.normalMode

    /**
     * Row taps and action-button taps both arrive here. Both are ignored while editing, so a drag
     * press cannot open the detail screen.
     */
    override fun onChannelClick(channelId: Long) {
        if (mode == ListAdapter.EditMode.normalMode) {
            val intent = Intent(this, MyChannelEditActivity::class.java)
            intent.putExtra(ActionType.MY_CHANNEL_ID.name, channelId)
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Later swaps assume the earlier ones were already applied, so the list is replayed in the
     * order it was recorded.
     */
    fun commitSwaps() {
        for (swapData in pendingSwaps)
            ChannelOrderRepository.swapOrder(swapData.fromItem, swapData.toItem)
    }

    override fun startDrag(holder: RecyclerView.ViewHolder) = itemTouchHelper.startDrag(holder)

    /**
     * The adapter calls this after Collections.swap, so the items read here are already exchanged.
     * Example: dragging row 0 onto row 1 records (old row 1, old row 0).
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        val from = listAdapter.items[fromPosition]
        val to = listAdapter.items[toPosition]
        pendingSwaps.add(SwapData(from, to))
    }

    /**
     * Matches the request code passed to startActivityForResult, which is 0. mapNotNull with
     * firstOrNull keeps the saved order and drops ids that have no stored row.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode) {
            CoroutineScope(Dispatchers.IO).launch {
                val channelItems =
                    RoomDb.getInstance().myChannelDao().getAll() as ArrayList<ChannelItem2>
                val orders = AppSettings.getMyChannelIds()
                val orderedItems = ArrayList(orders.mapNotNull { order ->
                    channelItems.firstOrNull { it.id == order }
                })
                launch(Dispatchers.Main) {
                    listAdapter.setItems(orderedItems)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Rebuilds the list in saved-id order. It expects every saved id to have a matching row and
     * takes the first match for each id.
     */
    override fun onResume() {
        super.onResume()
        CoroutineScope(Dispatchers.IO).launch {
            val channelItems =
                RoomDb.getInstance().myChannelDao().getAll() as ArrayList<ChannelItem2>
            val orders = AppSettings.getMyChannelIds()
            val newChannelItems = ArrayList<ChannelItem2>()
            for (order in orders) {
                val tempItems = ArrayList<ChannelItem2>()
                channelItems.forEach {
                    if (it.id == order) {
                        tempItems.add(it)
                    }
                }
                newChannelItems.add(tempItems[0])
            }

            launch(Dispatchers.Main) {
                listAdapter.setItems(newChannelItems)
            }
        }
    }

    /**
     * The adapter starts with drag disabled, which matches the initial normal mode.
     */
    override fun initViews() {
        val linearLayoutManager = LinearLayoutManager(this)
        listAdapter = ListAdapter(this)

        binding.recyclerView.adapter = listAdapter
        binding.recyclerView.layoutManager = linearLayoutManager

        binding.backButton.setOnClickListener(::onBackClick)
        binding.editButton.setOnClickListener(::onEditClick)
        binding.doneButton.setOnClickListener(::onDoneClick)

        binding.editButton.visibility = View.VISIBLE
        binding.doneButton.visibility = View.GONE

        // DragCallback receives the adapter as its ItemMoveAdapter, so drag gestures end in
        // ListAdapter.onItemMove.
        val dragCallback = DragCallback(listAdapter)
        itemTouchHelper = ItemTouchHelper(dragCallback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
    }

    /**
     * Binds ChannelItem2 rows and forwards taps, drag starts and moves to the activity through
     * OnItemActionListener.
     */
    class ListAdapter(onItemListener: OnItemActionListener) :
        BaseListAdapter<ChannelItem2, ItemEditViewBinding>(R.layout.item_edit_view, 31),
        ItemMoveAdapter {
        private val listener = onItemListener
        /**
         * Off by default. Flipped only through setDragLocked.
         */
        private var dragEnabled = false

        private fun onInfoClick(position: Int, view: View) =
            listener.onChannelClick(items[position].id)

        private fun onDeleteClick(position: Int, view: View) =
            listener.onChannelClick(items[position].id)

        /**
         * A drag starts on ACTION_DOWN only while drag is enabled. Returning false leaves the
         * event unconsumed, so the click listener still runs.
         */
        private fun onActionTouch(
            holder: BaseViewHolder<ItemEditViewBinding>,
            view: View,
            event: MotionEvent
        ): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                if (dragEnabled) {
                    listener.startDrag(holder)
                }
            }
            return false
        }

        /**
         * Plain integer flags: 0 for normal mode and 1 for edit mode.
         */
        object EditMode {
            val normalMode = 0
            val editMode = 1
        }

        /**
         * The listeners capture the position at bind time. The button drawable is picked from the
         * current drag state, so any state change needs a rebind.
         */
        override fun onBindViewHolder(holder: BaseViewHolder<ItemEditViewBinding>, position: Int) {
            holder.binding.run {
                root.setOnClickListener { onInfoClick(position, it) }
                actionButton.setOnClickListener { onDeleteClick(position, it) }
                actionButton.setOnTouchListener { view: View, event: MotionEvent ->
                    onActionTouch(holder, view, event)
                }
                actionButton.background = if (!dragEnabled) {
                    ButtonStyles.getDrawable(15, root.context)
                } else {
                    ButtonStyles.getDrawable(28, root.context)
                }
            }
        }

        /**
         * Takes the locked sense and stores its inverse. The full refresh redraws every button
         * style.
         */
        fun setDragLocked(locked: Boolean) {
            dragEnabled = !locked
            notifyDataSetChanged()
        }

        /**
         * Replaces the contents of the existing list instead of swapping in a new one.
         */
        fun setItems(items: ArrayList<ChannelItem2>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        /**
         * The data is swapped before notifying the view and before calling the listener, so the
         * listener reads the post-swap items.
         */
        override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
            Collections.swap(items, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            listener.onItemMove(fromPosition, toPosition)
            return true
        }

        /**
         * Selection needs no handling here.
         */
        override fun onItemSelected(position: Int) = Unit
    }

    /**
     * Compares by value on both items. hashCode combines the two item hashes with 31, in line with
     * equals.
     */
    class SwapData(val fromItem: ChannelItem2, val toItem: ChannelItem2) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SwapData) return false

            if (fromItem != other.fromItem) return false
            if (toItem != other.toItem) return false

            return true
        }

        override fun hashCode(): Int {
            var result = fromItem.hashCode()
            result = 31 * result + toItem.hashCode()
            return result
        }

        override fun toString(): String {
            return "swapData(fromItem=$fromItem, toItem=$toItem)"
        }
    }

}
