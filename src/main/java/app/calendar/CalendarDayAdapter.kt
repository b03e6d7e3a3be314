/*
 * Drives a 42-cell month grid for a date picker. CalendarModel supplies the day numbers and month
 * offsets, and each cell is drawn from them plus two pieces of adapter state. selectedDate marks
 * the chosen day, and searchResult is a per-day string for the shown month in which '1' at index
 * day−1 flags a highlighted day. setEventSource fills searchResult from the playback session's
 * answer for the shown month, while updateEventDays overwrites it with a window of up to seven
 * days starting at the selected date. Month navigation rebuilds the model, re-requests events,
 * then recomputes the window, and each path ends in notifyDataSetChanged.
 */
package app.calendar

import android.view.View
import app.databinding.EventDayBaseBinding
import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import app.ui.AppExtensionsKt
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.WiseError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.BindingAdapter
import ui.binding.BindingViewHolder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarDayAdapter(val listener: PopupDialogFragment.CalendarListener?) :
    BindingAdapter<EventDayBaseBinding>(R.layout.item_calendar) {

    companion object {
        /**
         * Alpha given to the event dot of a day flagged in searchResult; every other case resets
         * it to 1.0.
         */
        private const val SELECTED_DAY_HIGHLIGHT_ALPHA = 0.35f
    }

    /**
     * Null until a day is first clicked or setSelectedDate is called; while null, updateEventDays
     * leaves searchResult alone.
     */
    private var selectedDate: Calendar? = null

    /**
     * Year and 0-based month shown when the last event request was made; onItem compares its own
     * request month with these to drop answers that arrive after the user has navigated away.
     */
    var selectedMonth = 0
    var selectedYear = 0
    var eventFilter: DeviceSession? = null
    var eventRepository: PlaybackSession? = null
    private var cachedBinding: EventDayBaseBinding? = null
    /**
     * Flag character in searchResult at index day−1, so '1' at index 4 highlights the 5th.
     */
    private val eventMarker = '1'
    var searchResult = ""
    /**
     * A month of −1 falls outside 0..11, so the model opens on the current month and year.
     */
    val calendarModel = CalendarModel(-1)
    init {
        // Builds the grid during construction, so listener.onDateSelected fires before the
        // constructor returns.
        observeCalendarChanges()
    }
    /**
     * The dot is reset to transparent and full alpha first because holders are reused and would
     * otherwise keep another cell's style. The when takes the first matching case: out-of-month
     * cells stay clear, the selected day gets the oval even if it is also flagged, and only then a
     * flagged day gets the line shape at reduced alpha.
     */
    private fun applyDayStyle(binding: EventDayBaseBinding?, index: Int, calendar: Calendar, day: Int) {

        val itemCalendar = Calendar.getInstance().apply {
            set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], day)
        }
        binding?.eventDot?.let { AppExtensionsKt.setViewBackgroundResource(it, R.color.transparent) }
        binding?.eventDot?.alpha = 1.0f
        when {
            !isInCurrentMonth(index) -> binding?.eventDot?.let { AppExtensionsKt.setViewBackgroundResource(it, 
                R.color.transparent
            ) }

            AppExtensionsKt.isSameDay(itemCalendar, selectedDate) -> binding?.eventDot?.let { AppExtensionsKt.setViewBackgroundResource(it, 
                R.drawable.shape_oval_from
            ) }

            // The length check keeps the lookup inside searchResult; an empty or shorter string
            // leaves the remaining days unmarked.
            searchResult.length > calendarModel.getDays()[index] - 1 && searchResult[calendarModel.getDays()[index] - 1] == eventMarker -> {
                binding?.eventDot?.let { AppExtensionsKt.setViewBackgroundResource(it, R.drawable.shape_oval_line5) }
                binding?.eventDot?.alpha = SELECTED_DAY_HIGHLIGHT_ALPHA
            }
        }
    }

    /**
     * Always six weeks of seven cells, whatever the month length.
     */
    override fun getItemCount() = CalendarModel.TOTAL_DAYS

    /**
     * Neighbouring-month cells and days after now are ignored. The first accepted click becomes
     * selectedDate, which also recomputes the window; after that a click only reports the day to
     * the listener when it is flagged, and the selection itself does not move.
     */
    private fun onDayClicked(position: Int, view: View) {

        val selected = Calendar.getInstance().apply {
            time = calendarModel.getCalendar().time
            set(Calendar.DAY_OF_MONTH, calendarModel.getDays()[position])
        }
        if (!isInCurrentMonth(position) || selected.timeInMillis > Calendar.getInstance().timeInMillis) return
        if (selectedDate == null) {
            setSelectedDate(selected)
            listener?.onDateRangeSelected(selected)
            notifyDataSetChanged()
        } else if (isEventDay(position)) {
            listener?.onDateRangeSelected(selected)
        }
    }

    private fun isEventDay(position: Int): Boolean {
        if (searchResult.isEmpty()) return false
        return searchResult.length > calendarModel.getDays()[position] - 1 && searchResult[calendarModel.getDays()[position] - 1] == eventMarker
    }


    /**
     * Dims leading and trailing cells to 0.3 and prints the day as two digits (5 becomes "05").
     * The click listener captures this index, which stays correct because the whole grid is
     * redrawn after each model change.
     */
    override fun bindItem(holder: BindingViewHolder<EventDayBaseBinding>, index: Int) {
        val binding = holder.binding
        val calendar = calendarModel.getCalendar()

        binding.dayText.alpha = if (isInCurrentMonth(index)) 1.0f else 0.3f
        binding.dayText.text = String.format("%02d", calendarModel.getDays()[index])

        AppExtensionsKt.setViewBackgroundResource(binding.todayMarker, if (isToday(index)) R.drawable.shape_oval_from else R.color.transparent)
        binding.root.setOnClickListener { view -> onDayClicked(index, view) }
        applyDayStyle(binding, index, calendar, calendarModel.getDays()[index])
    }

    /**
     * Runs updateEventDays after setEventSource, so with a selected date the freshly computed
     * window replaces the cleared string until an onItem result replaces it again.
     */
    fun showNextMonth() {
        cachedBinding = null
        calendarModel.moveToNextMonth { updatedCalendar ->
            selectedYear = Calendar.getInstance().apply { time = calendarModel.getCalendar().time }
                .get(Calendar.YEAR)
            selectedMonth = Calendar.getInstance().apply { time = calendarModel.getCalendar().time }
                .get(Calendar.MONTH)
            setEventSource(eventFilter, eventRepository)

            listener?.onDateSelected(updatedCalendar)
            updateEventDays()
        }
    }

    /**
     * Same sequence as showNextMonth, one month back.
     */
    fun showPreviousMonth() {
        cachedBinding = null
        calendarModel.moveToPreviousMonth { updatedCalendar ->
            selectedYear = Calendar.getInstance().apply { time = calendarModel.getCalendar().time }
                .get(Calendar.YEAR)
            selectedMonth = Calendar.getInstance().apply { time = calendarModel.getCalendar().time }
                .get(Calendar.MONTH)
            setEventSource(eventFilter, eventRepository)

            listener?.onDateSelected(updatedCalendar)
            updateEventDays()
        }
    }

    fun setSelectedDate(calendar: Calendar?) {
        selectedDate = calendar
        updateEventDays()
        notifyDataSetChanged()
    }

    /**
     * Builds this cell's date as the shown year-month plus its two-digit day. The isInCurrentMonth
     * check is needed: a trailing cell numbered 5 would otherwise match when today is the 5th of
     * the shown month.
     */
    fun isToday(position: Int): Boolean {
        val formatter = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        val yearMonth = formatter.format(calendarModel.getCalendar().time)
        val currentDate = "$yearMonth-${String.format("%02d", calendarModel.getDays()[position])}"
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        return currentDate == today && isInCurrentMonth(position)
    }

    /**
     * Half-open range from firstDayOffset; a 30-day month starting on Wednesday has offset 3, so
     * positions 3 to 32.
     */
    fun isInCurrentMonth(position: Int): Boolean {
        return position >= calendarModel.firstDayOffset && position < calendarModel.firstDayOffset + calendarModel.daysInMonth
    }

    /**
     * All dates are cut to midnight by formatting and parsing, so the day differences come out as
     * whole days.
     */
    fun updateEventDays() {

        selectedDate?.let {
            val dayOfMonthSelected = it[Calendar.DAY_OF_MONTH]
            val week = Calendar.getInstance().apply {
                timeInMillis = it.timeInMillis
                add(Calendar.DATE, 7) // add days per week
            }
            val today = Calendar.getInstance()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val simpleDateFormat2 = SimpleDateFormat("yyyy-MM")
            val currentDay =
                simpleDateFormat.parse(simpleDateFormat.format(today.timeInMillis)) ?: Date()
            val currentDayOfMonth =
                simpleDateFormat.parse(simpleDateFormat.format(calendarModel.getCalendar().timeInMillis))
                    ?: Date()
            val weekDay =
                simpleDateFormat.parse(simpleDateFormat.format(week.timeInMillis)) ?: Date()
            val selectedDay =
                simpleDateFormat.parse(simpleDateFormat.format(it.timeInMillis)) ?: Date()
            // Negative when selected + 7 lies after today, so the full week would run into the
            // future.
            val diffDayToWeek = (currentDay.time - weekDay.time) / (24 * 60 * 60 * 1000)
            val diffDayCurrentDayOfMonth =
                (weekDay.time - currentDayOfMonth.time) / (24 * 60 * 60 * 1000)
            val diffDayOfToday =
                (currentDay.time - selectedDay.time) / (24 * 60 * 60 * 1000)

            val calendarMonth =
                simpleDateFormat2.parse(simpleDateFormat2.format(it.timeInMillis)) ?: Date()
            val calendarMonthOfDayOfMonth =
                simpleDateFormat2.parse(simpleDateFormat2.format(calendarModel.getCalendar().timeInMillis))
                    ?: Date()
            // Zero only when the selected date and the shown grid are in the same month.
            val diffMonth =
                (calendarMonth.time - calendarMonthOfDayOfMonth.time) / (24 * 60 * 60 * 1000)
            val sb = StringBuilder()
            if (diffMonth == 0L) { //同月
                // Clip to today: selected the 10th, today the 12th gives diffDayOfToday 2 and
                // seven 3, so days 10 to 12 are flagged.
                if (diffDayToWeek < 0) {
                    val seven = diffDayOfToday + 1
                    for (i in 1..calendarModel.daysInMonth) {
                        if (i >= dayOfMonthSelected && i < dayOfMonthSelected + seven) {
                            sb.append("1")
                        } else {
                            sb.append("0")
                        }
                    }
                } else {
                    // Full week: selected the 3rd flags 3 to 9; a window past the month end stops
                    // at daysInMonth.
                    for (i in 1..calendarModel.daysInMonth) {
                        if (i >= dayOfMonthSelected && i < dayOfMonthSelected + 7) {
                            sb.append("1")
                        } else {
                            sb.append("0")
                        }
                    }
                }
            } else if (diffMonth < 0) {
                // Only the part of an earlier month's window that spills into this month is
                // flagged, capped by today: selected Jan 28 gives a window end of Feb 4, 3 days
                // after Feb 1, so Feb 1 to 3 are flagged.
                val texNumber = minOf(
                    diffDayCurrentDayOfMonth,
                    (currentDay.time - currentDayOfMonth.time) / (24 * 60 * 60 * 1000) + 1
                )
                for (i in 1..calendarModel.daysInMonth) {
                    if (i >= 1 && i < 1 + texNumber) { // previous Month
                        sb.append("1")
                    } else {
                        sb.append("0")
                    }
                }
            }
            // When the selected month is after the shown month, no branch runs and searchResult
            // becomes empty.
            searchResult = sb.toString()
        }
    }

    fun observeCalendarChanges() {
        // Initialize the calendar model
        calendarModel.reload { updatedCalendar ->
            listener?.onDateSelected(updatedCalendar)
        }
    }

    /**
     * Records the requested month, clears the old flags and redraws before asking eventRepository
     * for the month's event string; the callback checks its own copy of the month.
     */
    fun setEventSource(eventFilter: DeviceSession?, eventRepository: PlaybackSession?) {
        this.eventFilter = eventFilter
        this.eventRepository = eventRepository
        selectedYear =
            Calendar.getInstance().apply { time = calendarModel.getCalendar().time }[Calendar.YEAR]
        selectedMonth =
            Calendar.getInstance().apply { time = calendarModel.getCalendar().time }[Calendar.MONTH]
        searchResult = ""
        notifyDataSetChanged()
        val calendar = Calendar.getInstance().apply { time = calendarModel.getCalendar().time }
        this.eventRepository?.seekTo(calendar, object : ResponseHandler<String>() {
            override fun onError(e: WiseError?) {
                listener?.onClear()
            }

            override fun onItem(result: String) {
                // A stale answer is dropped; otherwise it becomes the new flags and the listener
                // learns whether any day has an event.
                if (calendar[Calendar.YEAR] != selectedYear || calendar[Calendar.MONTH] != selectedMonth) return

                searchResult = result
                listener?.onVisibilityChanged(searchResult.contains(eventMarker.toString()))
                // Posts the redraw to the main dispatcher, where RecyclerView updates belong,
                // whichever thread delivers onItem.
                CoroutineScope(Dispatchers.Main).launch {
                    notifyDataSetChanged()
                }
            }
        })
    }
}
