/*
 * Flattens headers and their children into one list with two view types. HeaderDeviceItem entries
 * get typeDefault and are pinned as sticky headers, and ChildChannelItem entries get typeSecond.
 * Creation and binding dispatch on that type to the matching holder, bind the ITEM as a
 * data-binding variable, and then call bindHeader or bindItem. Expanding only animates the arrow
 * and reports through expandListener; the list itself is left to the listener's owner.
 */
package ui.binding

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.ListItem
import com.belnelia.common.StickyHeaders

abstract class ExpandableAdapter<ITEM, H : ViewDataBinding, T : ViewDataBinding>(
    private val headerLayoutId: Int,
    private val itemLayoutId: Int,
    private val headerVariableId: Int?,
    private val itemVariableId: Int?
) : ListAdapter<ITEM, RecyclerView.ViewHolder>(BindingDiffCallback<ITEM>()),
    StickyHeaders,
    StickyHeaders.ViewSetup {
    /**
     * Receives the pre-toggle expanded state and the header. While it is null, toggleExpand does
     * nothing, not even the arrow animation.
     */
    var expandListener: BindingChangeListener? = null
    /**
     * Read without an isInitialized check when child rows bind, so it must be assigned before the
     * first child is bound; RecyclerViewUtils.setupExpandableAdapter does this.
     */
    lateinit var layoutManager: RecyclerView.LayoutManager

    var headerDecoration: ItemTouchHelper? = null

    /**
     * Only HeaderDeviceItem rows map to typeDefault, so only they stick.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return getItemViewType(position) == ViewTypes.INSTANCE.typeDefault
    }

    /**
     * Every other item class maps to typeThird, which both onCreateViewHolder and onBindViewHolder
     * reject with ClassCastException. The grid span lookup also relies on this mapping.
     */
    override fun getItemViewType(position: Int): Int {
        val listItem = currentList[position]
        return when (listItem) {
            is ListItem.HeaderDeviceItem -> ViewTypes.INSTANCE.typeDefault
            is ListItem.ChildChannelItem -> ViewTypes.INSTANCE.typeSecond
            else -> ViewTypes.INSTANCE.typeThird
        }
    }

    /**
     * Raises the pinned header above the rows scrolling beneath it; teardown resets it to 0 so the
     * header looks flat again in the list.
     */
    override fun setupStickyHeaderView(stickyHeader: View) {
        ViewCompat.setElevation(stickyHeader, 10.0f)
    }

    override fun teardownStickyHeaderView(stickyHeader: View) {
        ViewCompat.setElevation(stickyHeader, 0f)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType: Int = holder.itemViewType

        if (viewType == ViewTypes.INSTANCE.typeDefault) {
            val pos: Int = holder.bindingAdapterPosition
            if (itemCount > pos && holder is BindingViewHolder<*>) {
                //bind the variable of this header of type ITEM
                holder.bindVariable(getItem(pos))
            }
            // bindHeader runs even when the variable bind above was skipped because the position
            // was out of range.
            bindHeader(holder as BindingViewHolder<H>, pos)
        } else if (viewType == ViewTypes.INSTANCE.typeSecond) {
            val pos: Int = holder.bindingAdapterPosition
            if (itemCount > pos && holder is BindingViewHolder<*>) {
                //bind the variable of this item of type ITEM
                holder.bindVariable(getItem(pos))
            }
            val item = holder as BindingViewHolder<T>

            //apply needed padding to grid items
            if (layoutManager is GridLayoutManager) {
                val lm = layoutManager as GridLayoutManager
                val spanCount = lm.spanCount
                val spanSize = lm.spanSizeLookup.getSpanSize(pos)
                // Same rule as BaseBindingAdapter: full-width rows get 0 right padding and single
                // cells get 2.
                val padding = if (spanSize > spanCount - 1) 0 else 2

                //adjust own padding
                item.binding.root.setPadding(0, 0, padding, 2)
            }
            bindItem(item, pos)
        } else {
            throw ClassCastException("Unknown viewType $holder")
        }
    }

    abstract fun bindHeader(
        holder: BindingViewHolder<H>,
        position: Int
    )

    abstract fun bindItem(
        holder: BindingViewHolder<T>,
        position: Int
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewTypes.INSTANCE.typeDefault) {
            HeaderHolder<H>(parent, headerLayoutId, headerVariableId)
        } else if (viewType == ViewTypes.INSTANCE.typeSecond) {
            ItemHolder<T>(parent, itemLayoutId, itemVariableId)
        } else {
            throw ClassCastException("Unknown viewType $viewType")
        }
    }

    open fun toggleExpand(btnExpand: View, header: ITEM) {
        if (expandListener != null) {
            // Any non-zero rotation counts as expanded. For example, rotation 180 gives expanded =
            // true, the arrow turns back to 0 over 200 ms, and the listener receives true along
            // with the header.
            val expanded = btnExpand.rotation != 0f
            val rotation = if (expanded) 0f else 180f

            btnExpand.animate()
                .rotation(rotation)
                .setDuration(200L)
                .start()
            expandListener!!.onValueChanged(expanded, header)
        }
    }

    class HeaderHolder<H : ViewDataBinding>(
        parent: ViewGroup,
        layoutId: Int,
        variableId: Int?
    ) : BindingViewHolder<H>(layoutId, parent, variableId)

    class ItemHolder<T : ViewDataBinding>(
        parent: ViewGroup,
        layoutId: Int,
        variableId: Int?
    ) : BindingViewHolder<T>(layoutId, parent, variableId)


}
