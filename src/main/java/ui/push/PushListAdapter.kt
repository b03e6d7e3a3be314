package ui.push

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.databinding.AbstractEventItemBinding
import app.databinding.TextItemBindingBase
import app.model.PushListItem
import app.model.PushListItem.ChildPushItem
import app.model.PushListItem.HeaderPushItem
import com.priveria.wisenetmobile.android.R
import ui.binding.BindingViewHolder
import ui.binding.ExpandableAdapter
import ui.binding.ViewTypes

/**
 * Push history list: a day header (item_push_list_header) followed by one row per channel event
 * (item_push_list). A tap on a row goes to the hosting screen through PushItemListener.
 */
class PushListAdapter(
    private val context: Context) :
    ExpandableAdapter<PushListItem, TextItemBindingBase, AbstractEventItemBinding>(
        R.layout.item_push_list_header,
        R.layout.item_push_list,
        66,
        67
    ) {

    /**
     * The hosting Context must implement PushItemListener, or constructing the adapter throws
     * ClassCastException.
     */
    private val listener: PushItemListener = context as PushItemListener

    interface PushItemListener {
        fun onPushItemClick(item: ChildPushItem?)
    }

    override fun bindHeader(holder: BindingViewHolder<TextItemBindingBase>, position: Int) {
    }

    override fun bindItem(holder: BindingViewHolder<AbstractEventItemBinding>, position: Int) {
        val binding = holder.binding
        binding.setEventModel(listener)

        // The row's icon follows its event type.
        val item = getItem(position) as ChildPushItem
        binding.iconImage.setImageResource(item.eventType.iconResId)
    }

    override fun getItemViewType(position: Int): Int {
        // Items that are neither header nor child map to typeThird.
        if (currentList[position] is HeaderPushItem) return ViewTypes.INSTANCE.typeDefault
        if (currentList[position] is ChildPushItem) return ViewTypes.INSTANCE.typeSecond
        return ViewTypes.INSTANCE.typeThird
    }

    companion object {
        /**
         * Binding adapter of activity_push_list: creates the adapter on the first call, then
         * submits copies of the headers, each followed by its rows, in the map's order.
         */
        @JvmStatic
        fun setPushItems(recyclerView: RecyclerView, items: LinkedHashMap<HeaderPushItem, ArrayList<ChildPushItem>?>?) {
            if (recyclerView.adapter == null) {
                val adapter = PushListAdapter(recyclerView.context)
                val layoutManager = LinearLayoutManager(recyclerView.context)
                adapter.layoutManager = layoutManager
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = adapter

                //disable change animations
                val animator = recyclerView.itemAnimator
                if (animator is SimpleItemAnimator) {
                    animator.setSupportsChangeAnimations(false)
                }
            }
            if (items == null) {
                return
            }

            // The view model refills the same map, so copies are submitted.
            val diffItems: MutableList<PushListItem> = ArrayList()
            for ((header, children) in items) {
                diffItems.add(header.copy() as PushListItem)
                children?.forEach { diffItems.add(it.copy() as PushListItem) }
            }
            (recyclerView.adapter as PushListAdapter).submitList(diffItems)
        }
    }
}
