/*
 * Shows a list of channels whose rows are bound to ChannelDataModel through data binding, and
 * forwards a click on a selectable, not yet selected row to the EventListener as a channel swap.
 * updateItem replaces the backing list and pushes a DiffUtil result to the adapter, so rows
 * animate by change instead of a full refresh. Row identity comes from each channel's channelId
 * through stable IDs.
 */
package activity.play

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemChannelBinding
import app.player.model.ChannelDataModel
import app.ui.events.EventListener
import app.ui.events.ItemDiffCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChannelListAdapter(private val clickListener: EventListener) :
    RecyclerView.Adapter<ChannelListAdapter.ChannelViewHolder>() {

    /**
     * Backing list read by getItemCount, getItemId and the click handler; updateItem overwrites
     * its contents in place.
     */
    private var datas: ArrayList<ChannelDataModel> = arrayListOf()

    init {
        // Set in init because RecyclerView refuses to change stable-ID mode once the adapter has
        // observers.
        setHasStableIds(true)
    }

    private fun onItemClick(position: Int, view: View) {
        // Rows flagged unselectable and the row already selected both ignore the click, so no swap
        // to the current channel is sent.
        if (!datas[position].isUnSelectable && !datas[position].isSelected) {
            clickListener.itemClickSwapChannel(datas[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        return ChannelViewHolder(
            ItemChannelBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {

        holder.binding.viewModel = datas[position]
        holder.binding.executePendingBindings()

        holder.binding.root.setOnClickListener { v ->
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) {
                onItemClick(
                    current, v
                )
            }
        }

    }

    fun updateItem(list: List<ChannelDataModel>) {
        // On the main thread, inline: the list swap and its notification must not be split across
        // threads, or a layout between them (or a second update) sees an inconsistent count.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            // The diff is computed against the old contents before they are cleared, since the
            // callback is handed datas itself.
            val result = DiffUtil.calculateDiff(ItemDiffCallback(datas, list))
            datas.clear()
            datas.addAll(list)
            launch(Dispatchers.Main.immediate) {
                result.dispatchUpdatesTo(this@ChannelListAdapter)
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getItemId(position: Int): Long {
        // Channel IDs double as stable IDs, so two entries with the same channelId would be
        // treated as the same row.
        return datas[position].channel.channelId
    }

    class ChannelViewHolder(val binding: ItemChannelBinding) :
        RecyclerView.ViewHolder(binding.root)
}
