/*
 * Keeps a search period and channel set through setSearchPeriod, then asks the PlaybackViewModel
 * for events or keyword matches. It subscribes to the view model's LiveData once, and every result
 * goes through showEvents into a list built in code with an empty-text overlay. The adapter and
 * the loaded flag outlive the views, so a view recreated after a result still shows the right list
 * and empty state.
 */
package fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.databinding.BookmarkItemBindingBase
import app.proxy.PlaybackSession
import app.ui.AppExtensionsKt
import com.priveria.wisenetmobile.android.R
import java.util.Calendar
import model.TimelineData
import viewmodel.PlaybackViewModel

/**
 * The event list of the event search screen: one channel's events in a period, or its text
 * metadata matching a keyword, one item_event_list row each (event type, device, channel, time,
 * bookmark mark). The host sets the period, then asks for the events; the host's loading popup is
 * closed when the result arrives.
 */
class EventSearchListFragment : Fragment() {
    /**
     * With no channel, both requests show an empty list without asking the view model.
     */
    private var channel: PlaybackSession? = null
    private var startCalendar: Calendar = Calendar.getInstance()
    private var endCalendar: Calendar = Calendar.getInstance()
    private var viewModel: PlaybackViewModel? = null
    /**
     * loadEvents leaves this as it is, so a position set by an earlier searchEvents still applies.
     */
    private var selectPosition = -1
    /**
     * Set by the first result so that onCreateView can restore the empty text.
     */
    private var loaded = false

    /**
     * Kept across onDestroyView, so the items survive view recreation.
     */
    private val adapter = EventAdapter()
    private var listView: RecyclerView? = null
    private var emptyView: TextView? = null

    /**
     * Only stores the values; the caller's Calendar objects are kept, not copied.
     */
    fun setSearchPeriod(channel: PlaybackSession?, start: Calendar, end: Calendar) {
        this.channel = channel
        startCalendar = start
        endCalendar = end
    }

    /** Lists the channel's events of the period. */
    fun loadEvents(viewModel: PlaybackViewModel) {
        // Observers are attached before the request so its result is caught.
        observe(viewModel)
        val session = channel
        if (session == null) {
            showEvents(ArrayList())
            return
        }
        viewModel.loadEvents(session, startCalendar, endCalendar)
    }

    /** Lists the channel's text metadata of the period that matches [keyword]; [position] is the row to scroll to (-1: none). */
    fun searchEvents(viewModel: PlaybackViewModel, keyword: String?, position: Int) {
        selectPosition = position
        observe(viewModel)
        val session = channel
        if (session == null) {
            showEvents(ArrayList())
            return
        }
        viewModel.searchEvents(session, startCalendar, endCalendar, keyword)
    }

    private fun observe(viewModel: PlaybackViewModel) {
        // The same view model is observed only once; a different one gets new observers.
        if (this.viewModel === viewModel) return
        this.viewModel = viewModel
        // The observers use the fragment's lifecycle, so results can arrive while no view exists;
        // the null-safe view fields cover that.
        viewModel.eventList.observe(this) { list -> showEvents(list) }
        viewModel.error.observe(this) { error ->
            if (error != null) {
                // Any non-null error shows a toast and leaves the list as it was.
                Toast.makeText(requireContext(), R.string.lang_event_llist_loading_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showEvents(list: ArrayList<TimelineData>) {
        loaded = true
        adapter.setItems(list)
        emptyView?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        // The bounds check stops a stale position: position 5 with 3 rows does not scroll.
        if (selectPosition >= 0 && selectPosition < list.size) {
            listView?.scrollToPosition(selectPosition)
        }
        (activity as? BaseActivity<*, *>)?.hideLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val empty = TextView(context)
        empty.setText(R.string.lang_empty_timeline)
        empty.gravity = Gravity.CENTER
        // A view recreated after an empty result shows the empty text at once.
        empty.visibility = if (loaded && adapter.itemCount == 0) View.VISIBLE else View.GONE
        root.addView(empty, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        listView = list
        emptyView = empty
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so later results touch no destroyed view.
        listView = null
        emptyView = null
    }

    private class EventHolder(val binding: BookmarkItemBindingBase) : RecyclerView.ViewHolder(binding.root)

    private class EventAdapter : RecyclerView.Adapter<EventHolder>() {
        private val items = ArrayList<TimelineData>()

        /**
         * The items are copied into the adapter's own list, so later changes to the caller's list
         * do not show.
         */
        fun setItems(list: List<TimelineData>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder =
            EventHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_event_list, parent, false))

        override fun onBindViewHolder(holder: EventHolder, position: Int) {
            val item = items[position]
            val binding = holder.binding
            // A missing type is parsed as an empty string.
            val type = AppExtensionsKt.parseEventCategory(item.type ?: "")
            binding.icon.setImageResource(type.iconResId)
            // An empty event name falls back to the category's label.
            binding.nameText.text = if (item.eventName.isNullOrEmpty()) binding.root.context.getString(type.labelResId) else item.eventName
            binding.deviceNameText.text = item.deviceName
            binding.channelText.text = item.channelName
            // The display time is preferred, and the start time is used when it is null.
            binding.timeText.text = item.displayTime ?: item.startTime
            binding.bookmarkCheck.isChecked = item.isBookmarked
            // The checkbox only displays the bookmark state and takes no taps.
            binding.bookmarkCheck.isClickable = false
        }
    }
}
