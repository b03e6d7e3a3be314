package adapter

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import model.ChannelItem

/**
 * Base of the channel grid adapters: the row holder, the row types and the screen's listener.
 */
abstract class ChannelAdapterBase(
    protected val context: Context,
    protected val listener: ChannelAdapterListener
) : RecyclerView.Adapter<ChannelAdapterBase.ChannelViewHolder>() {

    interface ChannelAdapterListener {
        fun onItemsLoaded(obj: ArrayList<ChannelItem>, itemsCount: Long)
        fun updateAddButton(obj: Any, selections: Boolean, enabled: Boolean)
        fun onItemRemoved(position: Int)
        fun onViewRecycled(holder: RecyclerView.ViewHolder)
        fun onItemRangeChanged(positionStart: Int, itemCount: Int)
    }

    /** Header and footer rows span the whole grid row; channel cells take one column. */
    object ChannelViewType {
        const val header = 0
        const val channel = 1
        const val footer = 2
    }

    class ChannelViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onViewRecycled(holder: ChannelViewHolder) {
        super.onViewRecycled(holder)
        listener.onViewRecycled(holder)
    }
}
