/*
 * Lists playback timeline events, showing each event's title or category label, icon, start time,
 * DST marker and bookmark state. Toggling a bookmark flips the flag on the shared TimelineData and
 * persists it through Room on a single-thread dispatcher. Selection is tracked both by
 * selectedPosition and by each item's isSelected flag. Row clicks and select update both, while
 * updateSelection only recomputes selectedPosition from a time via findEventIndex.
 */
package activity.play

import app.ui.AppExtensionsKt
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priveria.wisenetmobile.android.R
import app.databinding.PlaybackEventItemBinding
import model.TimelineData
import app.ui.events.EventListener
import com.belnelia.common.log.LOG
import com.belnelia.db.RoomDb
import com.belnelia.settings.EventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

class EventListAdapter(private val clickListener: EventListener) :
    RecyclerView.Adapter<EventListAdapter.EventViewHolder>() {

    /**
     * isDst decides which side of a DST change findEventIndex matches against, and dstPosition
     * picks the marker icon in onBindViewHolder.
     */
    data class EventData(
        var isDst: Boolean = false,
        var dstPosition: Int = 0,
        val timelineData: TimelineData
    )

    private val eventDataList: ArrayList<EventData> = arrayListOf()
    /**
     * Parallelism of one makes bookmark inserts and deletes run one at a time, so a quick on/off
     * pair never hits the database concurrently.
     */
    private val bookmarkDispatcher = Dispatchers.Default.limitedParallelism(1)
    /**
     * Holds the last match from findEventIndex and is reset at the start of each search and in
     * clear.
     */
    private var searchIndex: Int = -1
    /**
     * -1 means nothing is selected, which is also what findEventIndex returns when no event covers
     * the time.
     */
    var selectedPosition = -1
        private set

    class EventViewHolder(val binding: PlaybackEventItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private fun onCheckedChanged(
        eventData: EventData, binding: PlaybackEventItemBinding, view: View
    ) {
        eventData.timelineData.isBookmarked = !eventData.timelineData.isBookmarked
        binding.bookmarkCheckBox.isChecked = eventData.timelineData.isBookmarked
        /**
         * Captured before launching, so the database call matches this click even if the box is
         * toggled again before the call runs.
         */
        val isBookmarked = eventData.timelineData.isBookmarked
        CoroutineScope(bookmarkDispatcher).launch {
            if (isBookmarked) {
                RoomDb.getDatabase().bookmarkDao().insertTimeline(eventData.timelineData)
            } else {
                RoomDb.getDatabase().bookmarkDao().deleteTimeline(eventData.timelineData)
            }
        }
    }

    private fun onItemClick(binding: PlaybackEventItemBinding, eventData: EventData, view: View) {
        // The tag holds the position stored during binding.
        val intValue = binding.rootLayout.tag as Int
        eventData.timelineData.isSelected = true
        notifyItemChanged(intValue)

        // The old row is cleared only if it is still in range and differs from the clicked one.
        // With 2 selected and 5 clicked, row 5 is marked, row 2 is unmarked, and selectedPosition
        // becomes 5.
        if (selectedPosition != -1 && selectedPosition < eventDataList.size && intValue != selectedPosition) {
            getItem(selectedPosition).timelineData.isSelected = false
            notifyItemChanged(selectedPosition)
        }

        selectedPosition = intValue
        clickListener.itemClickEvent(eventData)
    }

    private fun findEventIndex(calendar: Calendar, z: Boolean): Int {
        searchIndex = -1
        val time2 = calendar.timeInMillis
        var found = false

        LOG.d("searchEventList", eventDataList.size)

        for (index in 0 until eventDataList.size) {
            // xor is true when the item's DST flag differs from z, so only events on the requested
            // side are considered.
            if (eventDataList[index].isDst xor z) continue

            val eventStart = AppExtensionsKt.parseDateTime(
                eventDataList[index].timelineData.startTime, null
            ).timeInMillis

            val eventEnd =
                AppExtensionsKt.parseDateTime(eventDataList[index].timelineData.endTime, null).timeInMillis

            // found records whether any considered event covers the time, inclusive at both ends.
            if (eventStart <= time2 && time2 <= eventEnd) {
                found = true
            }

            // searchIndex keeps the first considered event starting at or before the time. For
            // events [10–20] and [5–8] and a time of 7, index 0 is skipped, and index 1 is both
            // kept and covering.
            if (time2 >= eventStart && searchIndex == -1) {
                searchIndex = index
            }
        }

        // A starting event is returned only when some event actually covers the time. For a time
        // of 9 with the same events, index 1 is kept but not covering, so the result is -1.
        return if (found) {
            searchIndex
        } else {
            -1
        }
    }

    fun getItem(position: Int): EventData {
        return eventDataList[position]
    }

    /**
     * Selection state is not reset here, so selectedPosition may refer to an item of the previous
     * list.
     */
    fun updateList(arr: List<EventData>) {
        eventDataList.clear()
        eventDataList.addAll(arr)
        notifyDataSetChanged()
    }

    fun updateSelection(searchTime: Calendar, z: Boolean): Boolean {
        var isChanged = false
        val index = findEventIndex(searchTime, z)
        // Only selectedPosition changes here; item flags and views are left untouched, and the
        // return value tells whether the index moved.
        if (selectedPosition != index) {
            isChanged = true
            selectedPosition = index
        }
        return isChanged
    }

    fun clear() {
        if (eventDataList.isNotEmpty()) {
            eventDataList.clear()
        }
        selectedPosition = -1
        searchIndex = -1
        notifyDataSetChanged()
    }

    fun select(position: Int) {
        // Negative positions are ignored; position must also be below the list size.
        if (position >= 0) {
            if (eventDataList.isNotEmpty()) {
                //Before select every data, make "unchecked"
                eventDataList.forEach { eventData ->
                    eventData.timelineData.isSelected = false
                }
                //Set receives position as "checked"
                eventDataList[position].timelineData.isSelected = true
                //Update bindModel & refresh view
                notifyDataSetChanged()

                selectedPosition = position
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        return EventViewHolder(
            PlaybackEventItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

        )
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val binding = holder.binding
        val eventData = getItem(position)
        val eventTypeString = eventData.timelineData.type
        val eventType = AppExtensionsKt.parseEventCategory(eventTypeString)

        val title = eventData.timelineData.title
        // Title fallback order is the explicit title, then the label resource for a known
        // category, then the raw type string.
        if (title != null) {
            binding.eventType.text = title
        } else {
            binding.eventType.text = if (eventType != EventType.UNKNOWN) {
                AppExtensionsKt.getStringFromRes(eventType.labelResId)
            } else {
                eventTypeString
            }
        }

        AppExtensionsKt.setImageDrawableIfNotNull(binding.ivEventType, 
            AppExtensionsKt.getDrawableCompat(
                eventType.iconResId, holder.binding.root.context
            )
        )

        binding.eventTime.text = AppExtensionsKt.extractTime(eventData.timelineData.startTime)
        // Only the checkbox tag is set here; onCheckedChanged works from the captured eventData,
        // not from the tag.
        binding.bookmarkCheckBox.tag = position
        binding.bookmarkCheckBox.isChecked = eventData.timelineData.isBookmarked
        binding.bookmarkCheckBox.setOnClickListener { view ->
            onCheckedChanged(
                eventData,
                binding,
                view
            )
        }

        // 0: no DST change, 1: DST starts, otherwise: DST ends
        if (eventData.dstPosition == 0) {
            // GONE is set explicitly because recycled holders may still show a marker from an
            // earlier row.
            binding.dstOnOffIcon.visibility = View.GONE
        } else {
            val dstResId = when (eventData.dstPosition) {
                1 -> R.drawable.playback_dst_on
                else -> R.drawable.playback_dst_off
            }

            if (dstResId != 0) {
                binding.dstOnOffIcon.setImageResource(dstResId)
                binding.dstOnOffIcon.visibility = View.VISIBLE
            }
        }

        binding.rootLayout.tag = position
        binding.rootLayout.setOnClickListener { view ->
            onItemClick(
                binding,
                eventData,
                view
            )
        }

        // The row's selected state mirrors isSelected, which the click, select and notify calls
        // keep in step with selectedPosition.
        binding.rootLayout.isSelected = eventData.timelineData.isSelected
    }

    override fun getItemCount() = eventDataList.size

}
