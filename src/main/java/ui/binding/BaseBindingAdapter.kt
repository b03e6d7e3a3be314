/*
 * Single-layout data-binding list adapter. Each row is a BindingViewHolder inflated from layoutId,
 * with its ITEM bound as a variable, and is then passed to the subclass's bindItem. If a
 * GridLayoutManager is assigned to layoutManager, rows narrower than the full grid get a right
 * padding of 2.
 */
package ui.binding

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBindingAdapter<ITEM, T : ViewDataBinding>(
    private val layoutId: Int,
    private val variableId: Int?
) : ListAdapter<ITEM, BindingViewHolder<T>>(BindingDiffCallback<ITEM>()) {
    lateinit var layoutManager: RecyclerView.LayoutManager

    override fun onBindViewHolder(
        holder: BindingViewHolder<T>,
        position: Int
    ) {
        // The holder's own adapter position is used for binding, the span lookup and bindItem. The
        // itemCount check skips binding when that position is past the end of the current list.
        val pos: Int = holder.bindingAdapterPosition
        if (itemCount > pos) {
            //bind the variable of this object of type ITEM
            holder.bindVariable(getItem(pos))
        }

        //apply needed padding to grid items
        if (::layoutManager.isInitialized && layoutManager is GridLayoutManager) {
            val lm = layoutManager as GridLayoutManager
            val spanCount = lm.spanCount
            val spanSize = lm.spanSizeLookup.getSpanSize(pos)
            // With spanCount 3, a span size of 3 gives padding 0 and a span size of 1 gives 2, so
            // only full-width rows lose the right gap.
            val padding = if (spanSize > spanCount - 1) 0 else 2

            //adjust own padding
            holder.binding.root.setPadding(0, 0, padding, 2)
        }
        bindItem(holder, pos)
    }

    abstract fun bindItem(
        holder: BindingViewHolder<T>,
        position: Int
    )

    var headerDecoration: ItemTouchHelper? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<T> {
        return Holder(parent, layoutId, variableId)
    }

    /**
     * The id is the item's hashCode widened to Long, so it follows the item's equals/hashCode
     * contract.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        val hashcode = item.hashCode().toLong()
        return hashcode
    }

    class Holder<T : ViewDataBinding>(
        parent: ViewGroup,
        layoutId: Int,
        variableId: Int?
    ) : BindingViewHolder<T>(layoutId, parent, variableId)
}
