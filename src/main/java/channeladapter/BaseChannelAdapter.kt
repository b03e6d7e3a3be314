/*
 * Shows devices and their channels as one grid, built in two stages. updateData fills items with
 * each device's header followed by its channels, and rebuild derives rows, the visible subset,
 * from items, the search keyword and the folded devices. Every view method indexes rows, so any
 * change to items, the keyword or folding must call rebuild. The ordered selection is shared with
 * callers through selectedItems.
 */
package channeladapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapter.ChannelAdapterBase
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.ChannelItemBaseBinding
import app.databinding.ChannelSelectBindingBase
import com.priveria.wisenetmobile.android.R
import device.dto.Channel
import device.dto.DeviceDto
import model.ChannelItem

/**
 * Channel grid grouped by device: a header row per device, then its channels. A tap on a channel
 * toggles it in the ordered selection; the search keyword filters channels by name, and a header's
 * chevron folds its channels away (a search unfolds them all).
 */
open class BaseChannelAdapter(
    context: Context,
    private val layoutManager: GridLayoutManager,
    listener: ChannelAdapterBase.ChannelAdapterListener
) : ChannelAdapterBase(context, listener) {

    /**
     * The full model in display order. A header is an item with a null channel, and a channel
     * belongs to the header whose group timestamp equals its deviceId.
     */
    private val items = ArrayList<ChannelItem>()
    private val rows = ArrayList<ChannelItem>()
    private val selected = ArrayList<Channel>()
    private val collapsed = HashSet<Long>()
    private var keyword = ""
    private var selectionEnabled = true

    /** Shows or hides each header's "all" button, which selects the device's shown channels. */
    fun setSelectionEnabled(enabled: Boolean) {
        selectionEnabled = enabled
        notifyDataSetChanged()
    }

    fun reload() {
        items.clear()
        rebuild()
    }

    /** groups in display order; preselected channels (may be null) start selected. */
    fun updateData(channels: List<Channel>, groups: List<DeviceDto>, preselected: List<Channel>?) {
        items.clear()
        for (group in groups) {
            items.add(ChannelItem(group, null))
            // Channels whose deviceId matches no group are left out, and a null channelNo sorts as
            // 0: numbers null, 3 and 1 come out as null, 1, 3.
            channels.filter { it.deviceId == group.timestamp }.sortedBy { it.channelNo ?: 0 }
                .forEach { items.add(ChannelItem(group, it)) }
        }
        val present = items.mapNotNull { it.channel }
        // Selected channels that are no longer listed are dropped. Preselected ones are then
        // appended in their given order, skipping any that are unlisted or already selected.
        selected.retainAll(present.toSet())
        preselected?.filter { it in present && it !in selected }?.let { selected.addAll(it) }
        rebuild()
        listener.onItemsLoaded(items, present.size.toLong())
    }

    fun filter(text: String) {
        keyword = text
        rebuild()
        layoutManager.scrollToPosition(0)
    }

    fun expandSearch() {
        collapsed.clear()
        rebuild()
    }

    /** The channels the current keyword shows. */
    fun checkedItems(): List<Channel> = items.mapNotNull { it.channel }.filter { matches(it) }

    fun selectedItems(): ArrayList<Channel> = selected

    fun selectAll() {
        checkedItems().filter { it !in selected }.forEach { selected.add(it) }
        onSelectionChanged(selected)
    }

    fun deselectAll() {
        selected.removeAll(checkedItems().toSet())
        onSelectionChanged(selected)
    }

    /**
     * Case-insensitive substring match: the keyword "cam" matches "Front CAM 2", and an empty
     * keyword matches every channel.
     */
    private fun matches(channel: Channel) = keyword.isEmpty() || channel.name.contains(keyword, true)

    private fun rebuild() {
        rows.clear()
        for (item in items) {
            val channel = item.channel
            if (channel == null) {
                // With a keyword, a header stays only while one of its device's channels matches.
                // Folding never hides a header, so its chevron can unfold the device again.
                if (keyword.isEmpty() || items.any { it.group === item.group && it.channel != null && matches(it.channel) }) rows.add(item)
            } else if (matches(channel) && item.group.timestamp !in collapsed) {
                rows.add(item)
            }
        }
        notifyDataSetChanged()
    }

    private fun onSelectionChanged(obj: Any) {
        // Every row is redrawn because removing one channel renumbers the later ones: with A, B
        // and C selected, removing A makes B 1 and C 2.
        notifyItemRangeChanged(0, rows.size)
        listener.onItemRangeChanged(0, rows.size)
        listener.updateAddButton(obj, selected.isNotEmpty(), true)
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int =
        if (rows[position].channel == null) ChannelViewType.header else ChannelViewType.channel

    /**
     * A channel uses its channelId, and a header uses minus its group timestamp minus one.
     * Timestamp 0 gives -1 and 5 gives -6, so header ids stay negative whenever timestamps are
     * not.
     */
    override fun getItemId(position: Int): Long = rows[position].channel?.channelId ?: -rows[position].group.timestamp - 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val layout = if (viewType == ChannelViewType.header) R.layout.item_grid_list_header else R.layout.item_grid_list
        return ChannelViewHolder(DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layout, parent, false))
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val item = rows[position]
        val channel = item.channel
        if (channel == null) {
            val binding = holder.binding as ChannelItemBaseBinding
            // Counts every channel of the device, not only those that the keyword or a fold leaves
            // shown.
            val count = items.count { it.group === item.group && it.channel != null }
            binding.subtitleText.text = item.group.deviceName
            binding.titleText.text = "($count)"
            binding.addButton.visibility = if (selectionEnabled) View.VISIBLE else View.GONE
            binding.addButton.setOnClickListener {
                // Adds this device's matching, unselected channels in grid order; folded channels
                // are included because the loop reads items.
                items.mapNotNull { it.channel }.filter { it.deviceId == item.group.timestamp && matches(it) && it !in selected }
                    .forEach { selected.add(it) }
                onSelectionChanged(item)
            }
            binding.cancelButton.setOnClickListener {
                // remove returns false when the device was not folded, so one tap folds it and the
                // next tap unfolds it.
                if (!collapsed.remove(item.group.timestamp)) collapsed.add(item.group.timestamp)
                rebuild()
            }
        } else {
            val binding = holder.binding as ChannelSelectBindingBase
            binding.titleText.text = channel.name
            // Selected channels show their 1-based place in the selection.
            val order = selected.indexOf(channel) + 1
            binding.statusText.text = if (order > 0) order.toString() else ""
            binding.root.isSelected = order > 0
            binding.root.setOnClickListener {
                // A tapped channel that is already selected leaves the selection; any other
                // channel is appended and takes the next number.
                if (!selected.remove(channel)) selected.add(channel)
                onSelectionChanged(channel)
            }
        }
    }
}
