/*
 * Lays out one month as 42 day numbers for a six-week grid starting on Sunday: the tail of the
 * previous month, the month itself, then the start of the next, with the counts exposed so callers
 * can tell which cells belong to the month. One Calendar, kept on day 1, is shared with callers
 * and moved by navigation; every move rebuilds the list and hands that same Calendar to the
 * callback.
 */
package app.calendar

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class CalendarModel(
    private val month: Int,
    private val year: Int = -1
) {
    private val calendar = Calendar.getInstance().apply {
        time = Date()
        // Day 1 first, so that today's day (the 31st, say) cannot roll a shorter month over.
        set(Calendar.DAY_OF_MONTH, 1)
        if (year != -1) set(Calendar.YEAR, year)
        if (month in 0..11) set(Calendar.MONTH, month)
    }
    private val days = ArrayList<Int>()
    var firstDayOffset = 0
        private set
    var trailingDays = 0
        private set
    var daysInMonth = 0
        private set
    fun getCalendar() = calendar
    fun getDays() = days

    private fun refresh(refreshCallback: (Calendar) -> Unit) {
        days.clear()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday gets 3 leading cells.
        firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK) - 1

        // A clone, so stepping back a month leaves the shared calendar in place.
        addLeadingDays(calendar.clone() as Calendar)
        addDaysOfMonth(calendar)
        // Never negative: at most 6 leading cells plus 31 days fill 37 of 42.
        trailingDays = TOTAL_DAYS - (firstDayOffset + daysInMonth)
        addTrailingDays()

        refreshCallback(calendar)
    }

    private fun addTrailingDays() {
        repeat(trailingDays) { day ->
            days.add(day + 1)
        }
    }

    private fun addDaysOfMonth(calendar: Calendar) {
        val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (day in 1..maxDays) {
            days.add(day)
        }
    }

    private fun addLeadingDays(calendar: Calendar) {
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1)
        val previousMonthMaxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // With offset 3 and a 31-day previous month, this adds 29, 30 and 31.
        val startDay = previousMonthMaxDays - firstDayOffset + 1
        repeat(firstDayOffset) { day ->
            days.add(startDay + day)
        }
    }

    fun moveToNextMonth(refreshCallback: (Calendar) -> Unit) {
        calendar.add(Calendar.MONTH, 1)
        refresh(refreshCallback = refreshCallback)
    }

    fun moveToPreviousMonth(refreshCallback: (Calendar) -> Unit) {
        calendar.add(Calendar.MONTH, -1)
        refresh(refreshCallback = refreshCallback)
    }

    // Initialize data
    fun reload(refreshCallback: (Calendar) -> Unit) {
        refresh(refreshCallback = refreshCallback)
    }

    companion object {
        const val TOTAL_DAYS = 42
    }
}
