/*
 * Static helpers that install an adapter and layout manager on a RecyclerView on the first call
 * only. Every call then submits the data as a new list of DiffItem.copy() results.
 * setupExpandableAdapter flattens a header-to-children map into one header-then-children list,
 * while setupListAdapter copies a flat list. Both turn off change animations, so content changes
 * on a row rebind without a cross-fade.
 */
package ui.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.model.DiffItem
import app.model.DtlsDeviceItem
import app.setup.adapter.DTLSConfigDeviceListAdapter
import app.ui.adapter.AdapterFactory
import app.mode.EditMode
import app.type.ListType
import app.ui.decoration.ItemTouchCallback
import app.touch.ItemTouchListener

object RecyclerViewUtils {
    @JvmStatic
    fun setBias(view: View, bias: Float) {
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.verticalBias = bias
        view.requestLayout()
    }

    @JvmStatic
    fun setupDeviceAdapter(
        recyclerView: RecyclerView,
        items: ArrayList<DtlsDeviceItem>,
        callback: DTLSConfigDeviceListAdapter.DtlsAdapterCallback
    ) {
        // The adapter is built only once, so a callback passed on later calls is ignored and only
        // the new list is submitted.
        if (recyclerView.adapter == null) {
            val adapter = DTLSConfigDeviceListAdapter(callback)
            // Stable ids must be enabled before the adapter is attached, because RecyclerView
            // rejects changing them once observers are registered.
            adapter.setHasStableIds(true)
            recyclerView.adapter = adapter

            //disable change animations
            val animator = recyclerView.itemAnimator
            if (animator is SimpleItemAnimator) {
                (animator as SimpleItemAnimator).setSupportsChangeAnimations(false)
            }
        }
        (recyclerView.adapter as DTLSConfigDeviceListAdapter).submitList(items)
    }

    @JvmStatic
    fun <H : DiffItem?, T : DiffItem?> setupExpandableAdapter(
        recyclerView: RecyclerView,
        items: LinkedHashMap<H, ArrayList<T>>,
        type: EditMode
    ) {
        var adapter = recyclerView.adapter
        val context = recyclerView.context

        // Setup happens only on the first call; a different EditMode on later calls has no effect.
        if (adapter == null) {
            val factory = AdapterFactory()
            adapter = factory.createAdapter(context, type)
            recyclerView.adapter = adapter
            // Keeps up to 256 off-screen item views bound instead of recycling them.
            recyclerView.setItemViewCacheSize(256)

            // Only adapters that implement ItemTouchListener get a drag/swipe helper, and they are
            // treated as ExpandableAdapter from here on.
            if (adapter is ItemTouchListener) {
                (adapter as ExpandableAdapter<Any, *, *>).headerDecoration =
                    ItemTouchHelper(ItemTouchCallback(adapter as ItemTouchListener))
                (adapter as ExpandableAdapter<Any, *, *>).headerDecoration!!.attachToRecyclerView(recyclerView)
            }

            val layoutManager = factory.createLayoutManager(context, type)
            if (layoutManager is GridLayoutManager) {
                // headers fill the whole row, child items take a single cell
                layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val type1 =
                            (adapter as ExpandableAdapter<Any, *, *>).getItemViewType(position)
                        return if (type1 == ViewTypes.INSTANCE.typeDefault) {
                            layoutManager.getSpanCount()
                        } else if (type1 == ViewTypes.INSTANCE.typeSecond) {
                            1
                        } else {
                            throw ClassCastException("Unknown viewType")
                        }
                    }
                })
            }
            (adapter as ExpandableAdapter<Any, *, *>).layoutManager = layoutManager
            recyclerView.layoutManager = layoutManager
            val animator = recyclerView.itemAnimator as SimpleItemAnimator
            animator.setSupportsChangeAnimations(false)
            // A zero duration makes non-animated change updates finish immediately.
            animator.changeDuration = 0L
        }

        // A map {A=[a1, a2], B=[]} becomes [A, a1, a2, B]. LinkedHashMap keeps the headers in
        // insertion order, and a null key or child fails at the !! check.
        val diffItems: MutableList<Any> = ArrayList()
        for ((key, value) in items) {
            val list: MutableList<Any> = ArrayList()
            for (item in value) {
                list.add(item!!.copy())
            }
            diffItems.addAll(listOf(key!!.copy()) + list)
        }
        (adapter as ExpandableAdapter<Any, *, *>).submitList(diffItems.toList())
    }

    @JvmStatic
    fun <T : DiffItem?> setupListAdapter(
        recyclerView: RecyclerView,
        items: ArrayList<T>?,
        type: ListType
    ) {
        var adapter = recyclerView.adapter
        val context = recyclerView.context

        if (adapter == null) {
            val factory = AdapterFactory()
            val listAdapter = factory.createAdapter(context, type)

            if (listAdapter is ItemTouchListener) {
                listAdapter.headerDecoration = ItemTouchHelper(ItemTouchCallback(listAdapter as ItemTouchListener))
                listAdapter.headerDecoration!!.attachToRecyclerView(recyclerView)
            }
            recyclerView.adapter = listAdapter
            recyclerView.setItemViewCacheSize(256)

            val layoutManager = factory.createLayoutManager(context, type)
            listAdapter.layoutManager = layoutManager
            recyclerView.layoutManager = layoutManager

            //disable change animations
            val animator = recyclerView.itemAnimator
            if (animator is SimpleItemAnimator) {
                animator.setSupportsChangeAnimations(false)
            }
            adapter = listAdapter
        }

        // A null list still leaves the first-call setup done, but keeps whatever list the adapter
        // already shows.
        if (items == null) {
            return
        }

        val diffItems: MutableList<Any> = ArrayList()
        for (item in items) {
            diffItems.add(item!!.copy())
        }
        (adapter as BaseBindingAdapter<Any, *>).submitList(diffItems.toList())
    }
}
