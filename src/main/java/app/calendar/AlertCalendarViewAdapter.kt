/*
 * Renders a 42-cell month grid from a CalendarModel, marking today, the selected date and days
 * that have events, and lets the user pick an in-month day. bindData stores the device and
 * session, clears eventData, redraws, and asks the session's seekTo for the shown month's per-day
 * event string. That reply is applied on the main thread only if the grid still shows the same
 * month. moveToNextMonth and moveToPreviousMonth shift the model, rebind, and notify the listener.
 * The click handler, updateSelection and bindDay share selection state through selectedBinding,
 * selectedPosition and calendarDate.
 */
package app.calendar

import app.databinding.EventDayBaseBinding
import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import app.ui.AppExtensionsKt
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.WiseError
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.BindingAdapter
import ui.binding.BindingViewHolder

class AlertCalendarViewAdapter(private val initialDate: Calendar?, listener: PopupDialogFragment.CalendarListener?) :
    BindingAdapter<EventDayBaseBinding>(R.layout.item_calendar) {
    private var selectedBinding: EventDayBaseBinding? = null
    /**
     * With no initial date the model is built from -1. Otherwise it starts on the initial date's
     * month and year, and the date's hour, minute and second are copied onto the model's calendar
     * so calendars copied from it later keep that time of day.
     */
    private val baseCalendar = if (initialDate == null) {
        CalendarModel(-1)
    } else {
        CalendarModel(initialDate.get(Calendar.MONTH), initialDate.get(Calendar.YEAR)).apply {
            val baseCal = getCalendar()
            baseCal.set(Calendar.HOUR_OF_DAY, initialDate.get(Calendar.HOUR_OF_DAY))
            baseCal.set(Calendar.MINUTE, initialDate.get(Calendar.MINUTE))
            baseCal.set(Calendar.SECOND, initialDate.get(Calendar.SECOND))
        }
    }
    private var month: Int = 0
    private var year: Int = 0


    var eventRepository: PlaybackSession? = null
        private set
    var device : DeviceSession? = null
        private set
    /**
     * A day has events when eventData holds this character at index day-1; for example, "0100"
     * marks day 2 only.
     */
    private val eventMarkChar = '1'
    private var calendarDate: Calendar? = initialDate
    /**
     * Holds one character per day of the shown month, with index 0 for day 1; it stays empty until
     * a reply arrives, or when the request fails.
     */
    var eventData = ""
    /**
     * -1 means no cell has been picked yet, and updateSelection ignores it.
     */
    private var selectedPosition = -1
    val listener: PopupDialogFragment.CalendarListener? = listener

    init {
        initCalendarListener()
    }

    fun getBaseCalendar(): CalendarModel {
        return baseCalendar
    }

    fun moveToNextMonth() {
        // Dropped before moving because the held binding belongs to a cell of the old month's
        // grid.
        selectedBinding = null
        // The callback runs once the model has moved: it copies the new year and month, requests
        // that month's event data and passes its argument to the listener.
        baseCalendar.moveToNextMonth {
            Calendar.getInstance().apply {
                time = baseCalendar.getCalendar().time
                setYear(get(Calendar.YEAR))
                setMonth(get(Calendar.MONTH))
                bindData(device, eventRepository)
                listener?.onDateSelected(it)
            }
        }
    }

    fun moveToPreviousMonth() {
        selectedBinding = null
        baseCalendar.moveToPreviousMonth {
            Calendar.getInstance().apply {
                time = baseCalendar.getCalendar().time
                setYear(get(Calendar.YEAR))
                setMonth(get(Calendar.MONTH))
                bindData(device, eventRepository)
                listener?.onDateSelected(it)
            }
        }
    }

    /**
     * The dot background and alpha are reset first because recycled holders would otherwise keep
     * an earlier cell's dot. Then the cases are tried in order: an adjacent-month cell gets no
     * dot, the selected date gets the orange oval, and an event day gets the faded ring.
     */
    private fun bindDay(
        binding: EventDayBaseBinding?,
        position: Int,
        calendar: Calendar,
        day: Int,
    ) {
        val comparisonCal = Calendar.getInstance()
        comparisonCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), day)
        binding?.eventDot?.let { AppExtensionsKt.setViewBackgroundResource(it, R.color.transparent) }
        binding?.eventDot?.alpha = 1f
        if (!isInMonth(position)) {
            binding?.eventDot?.let { AppExtensionsKt.setViewBackgroundResource(it, R.color.transparent) }
        } else if (AppExtensionsKt.isSameDay(comparisonCal, calendarDate)) {
            binding?.eventDot?.let { AppExtensionsKt.setViewBackgroundResource(it, R.drawable.shape_oval_hanwhaorange) }
        } else if (eventData.length > baseCalendar.getDays()[position] - 1 &&
            eventData[baseCalendar.getDays()[position] - 1] == eventMarkChar
        ) {
            // The length check keeps the lookup inside eventData; for example, day 31 is only
            // checked when eventData has at least 31 characters.
            binding?.eventDot?.let { AppExtensionsKt.setViewBackgroundResource(it, R.drawable.shape_oval_line5) }
            binding?.eventDot?.alpha = 0.35f
        }
    }

    /**
     * Redraws the previously selected cell, not the new one: an available day gets back the faded
     * ring, and any other day is cleared.
     */
    private fun updateSelection(position: Int) {
        if (position == -1) return
        if (isDayAvailable(position)) {
            selectedBinding?.eventDot?.let { AppExtensionsKt.setViewBackgroundResource(it, R.drawable.shape_oval_line5) }
            selectedBinding?.eventDot?.alpha = 0.35f
        } else {
            selectedBinding?.eventDot?.let { AppExtensionsKt.setViewBackgroundResource(it, R.color.transparent) }
            selectedBinding?.eventDot?.alpha = 1f
        }
    }

    /**
     * Every day counts as available while eventData is empty, so dates can be picked before or
     * without event data; once data arrives, only days marked with eventMarkChar qualify.
     */
    private fun isDayAvailable(position: Int) =
        if (eventData.isEmpty()) true else eventData.length > baseCalendar.getDays()[position] - 1 &&
            eventData[baseCalendar.getDays()[position] - 1] == eventMarkChar

    /**
     * Joins the shown month as "yyyy-MM" with the cell's zero-padded day, so day 7 becomes
     * "yyyy-MM-07", and compares the result with today's date formatted the same way.
     */
    fun isToday(position: Int): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        val month = sdf.format(baseCalendar.getCalendar().time)
        val days = String.format("%02d", baseCalendar.getDays()[position])
        val abstractFormat = "$month-$days"
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        return abstractFormat == dateFormat.format(Date(System.currentTimeMillis())) &&
            isInMonth(position)
    }

    /**
     * For example, with a firstDayOffset of 3 and 30 days, positions 3 through 32 are in the
     * month; the others show days of adjacent months.
     */
    fun isInMonth(position: Int): Boolean {
        return position >= baseCalendar.firstDayOffset &&
            position < baseCalendar.firstDayOffset + baseCalendar.daysInMonth
    }

    /**
     * Runs from init and reloads the model, which passes its callback value to onDateSelected.
     */
    fun initCalendarListener() {
        baseCalendar.reload {
            listener?.onDateSelected(it)
        }
    }

    fun bindData(
        device: DeviceSession?,
        eventRepository: PlaybackSession?,
    ) {
        this.device = device
        this.eventRepository = eventRepository
        // Captures the month being requested so the reply can be checked against the month shown
        // when it arrives.
        val monthCalendar = Calendar.getInstance().apply {
            time = baseCalendar.getCalendar().time
            year = get(Calendar.YEAR)
            month = get(Calendar.MONTH)

        }
        // Clears the old month's marks before the redraw so they aren't shown against the new
        // month's days.
        eventData = ""
        notifyDataSetChanged()

        this.eventRepository?.seekTo(
            monthCalendar,
            object :
                ResponseHandler<String>() {
                override fun onItem(item: String) {
                    // The listener is told whether any day has events (it ends the loading popup,
                    // so after that popup's pending show), with the redraw, on the main thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        // Drops a reply for a month the user has left, for example a slow response
                        // that arrives after moveToNextMonth.
                        val shown = baseCalendar.getCalendar()
                        if (shown.get(Calendar.YEAR) != monthCalendar.get(Calendar.YEAR) ||
                            shown.get(Calendar.MONTH) != monthCalendar.get(Calendar.MONTH)
                        ) return@launch
                        eventData = item
                        listener?.onVisibilityChanged(eventData.contains("1")); notifyDataSetChanged()
                    }
                }

                // eventData stays empty here, so every day stays selectable. The listener ends the
                // loading popup, so it is told on the main thread too.
                override fun onError(e: WiseError) {
                    CoroutineScope(Dispatchers.Main).launch { listener?.onClear() }
                }
            }
        )
    }

    fun setMonth(month: Int) {
        this.month = month
    }

    fun setYear(year: Int) {
        this.year = year
    }

    /**
     * calendarDate is the date bindDay highlights with the orange oval; every cell is redrawn.
     */
    fun setSelectedDate(date: Calendar?) {
        calendarDate = date
        notifyDataSetChanged()
    }

    override fun bindItem(holder: BindingViewHolder<EventDayBaseBinding>, position: Int) {
        val binding = holder.getBinding()
        val calendar = baseCalendar.getCalendar()
        // Cells from adjacent months are dimmed to 0.3.
        binding.dayText.alpha = if (isInMonth(position)) 1f else 0.3f
        binding.dayText.text = String.format("%02d", baseCalendar.getDays()[position])
        val todayMarker = binding.todayMarker
        AppExtensionsKt.setViewBackgroundResource(todayMarker,
            if (isToday(position)) {
                R.drawable.shape_oval_hanwhaorange
            } else {
                R.color.transparent
            }
        )

        // Taps on adjacent-month cells or unavailable days do nothing.
        binding.root.setOnClickListener {
            if (isInMonth(position)) {
                if (isDayAvailable(position)) {
                    // The new date keeps the shown calendar's year, month and time fields, with
                    // only the day changed.
                    val selectedDate = Calendar.getInstance().apply {
                        time = baseCalendar.getCalendar().time
                        set(Calendar.DAY_OF_MONTH, baseCalendar.getDays()[position])
                    }
                    setSelectedDate(selectedDate)
                    listener?.onDateRangeSelected(selectedDate)
                    // The old selection is restored before the clicked cell is drawn and stored;
                    // bindDay then gives it the orange oval, because calendarDate now matches it.
                    updateSelection(selectedPosition)
                    bindDay(binding, position, calendar, baseCalendar.getDays()[position])
                    selectedPosition = position
                    selectedBinding = binding
                }
            }
        }
        bindDay(binding, position, calendar, baseCalendar.getDays()[position])
    }

    // six rows of seven days
    override fun getItemCount() = 42
}
