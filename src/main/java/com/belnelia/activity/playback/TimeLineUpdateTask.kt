/*
 * Loads a channel's time events, merges them into the existing list and rebuilds that channel's
 * timeline on the current page. run awaits the load on the IO dispatcher, then sorts the combined
 * list. It then finds the channel's slot on the current page and writes a new PlayerTimeline, list
 * items and DST state into activity arrays indexed by that slot. On the day DST ends it marks the
 * hour before the end as an overlap on the shared time line view; on other days it clears that
 * overlap. A handler message reports the page change, and refresh re-applies the time range.
 */
package com.belnelia.activity.playback

import android.os.Message
import device.CameraItem
import c9.DeviceCategory
import ca.DateUtil2
import com.belnelia.common.log.LOG
import event.TimeEvent
import java.util.Calendar
import java.util.Comparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import n8.PlayerTimeline
import v8.ItemFactory

internal class TimeLineUpdateTask(
    private val events: ArrayList<TimeEvent>,
    private val newEvents: ArrayList<TimeEvent>,
    private val activity: PlaybackActivity,
    private val channelId: Int,
    private val refresh: Boolean,
    private val channelInfo: CameraItem,
    private val yearText: String
) {

    /**
     * Uses the primary order and breaks ties by time, latest first. For two events tied on the
     * primary key with times 5 and 9, compareValues(9, 5) is positive, so the time-9 event comes
     * first.
     */
    private class SecondaryKeyComparator(private val primary: Comparator<TimeEvent>) : Comparator<TimeEvent> {
        override fun compare(o1: TimeEvent, o2: TimeEvent): Int {
            val c = primary.compare(o1, o2)
            return if (c != 0) c else compareValues(o2.time, o1.time)
        }
    }

    suspend fun run() {
        // The load runs on the IO dispatcher and is awaited, so newEvents is filled before it is
        // merged below.
        CoroutineScope(Dispatchers.IO).async {
            TimeLineLoadCoroutine(newEvents, channelInfo, yearText, events).load(this)
        }.await()

        events.addAll(newEvents)
        // Sorting is skipped for zero or one event.
        if (events.size > 1) {
            events.sortWith(ComparatorByDateDesc())
        }

        val currentPageChannels = getPlayerPageList(activity)[getCurPage(activity)]
        // pageIdx is the slot on the current page. Only the first slot showing this channel is
        // handled, then the loop breaks.
        for ((pageIdx, playerCh) in currentPageChannels.withIndex()) {
            if (channelId != playerCh) continue

            relayShowPlayer(activity, pageIdx)

            var dstDayStart = false
            var dstDayEnd = false
            // The selected day is cut back to midnight so it can be compared by day with the DST
            // start and end days.
            val calendar = Calendar.getInstance().apply {
                timeInMillis = getSelCalendarList(activity)[playerCh].timeInMillis
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }

            val channel = getPlayerManager(activity).getChannel(channelId)
            if (channel != null) {
                var hasDst = channel.device.supportsDst()
                // Devices in these three categories are treated as having no DST, even if they
                // report support for it.
                when (channel.device.category) {
                    DeviceCategory.NWC, DeviceCategory.MDC, DeviceCategory.ENCODER -> hasDst = false
                    else -> {}
                }

                val calYear = calendar.get(Calendar.YEAR).toString()
                if (hasDst) {
                    val dstStartCal = Calendar.getInstance().apply {
                        time = channel.device.getDstStart(calYear)
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                    }
                    val dstEndCal = Calendar.getInstance().apply {
                        time = channel.device.getDstEnd(calYear)
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                    }
                    if (DateUtil2.isSameDay(calendar, dstStartCal)) dstDayStart = true
                    if (DateUtil2.isSameDay(calendar, dstEndCal)) dstDayEnd = true

                    // On the DST end day the channel is flagged pending, its player state is set,
                    // and the list is re-sorted with ties broken by time. On other days a second
                    // date sort runs when there is more than one event.
                    if (dstDayEnd) {
                        getPendingFlags(activity)[channelId] = true
                        relaySetPlayerState(activity, channelId, true)
                        events.sortWith(SecondaryKeyComparator(ComparatorByNumberAsc()))
                    } else if (events.size > 1) {
                        events.sortWith(ComparatorByDateDescAlt())
                    }
                }

                // The slot's timeline and item list are replaced only when the player manager
                // knows the channel. The slot's selection flag is reset at the same time.
                getPlayerTimelines(activity)[pageIdx] = PlayerTimeline(events)
                if (hasDst) {
                    getPlayerTimelines(activity)[pageIdx]!!.setDstStart(DateUtil2.formatDate(channel.device.getDstStart(calYear)))
                    getPlayerTimelines(activity)[pageIdx]!!.setDstEnd(DateUtil2.formatDate(channel.device.getDstEnd(calYear)))
                }

                getPlayerTimelines(activity)[pageIdx]?.setOverlapStart(dstDayStart)
                getPlayerTimelines(activity)[pageIdx]?.setOverlapEnd(dstDayEnd)
                getPlayerTimelines(activity)[pageIdx]?.setDstEnabled(hasDst)

                activity.getSelectedFlags()[pageIdx] = false
                activity.getItemsByChannel()[pageIdx] = ItemFactory.create(activity, getPlayerTimelines(activity)[pageIdx]!!.getEvents())
            }

            // The player is refreshed only when this slot is the selected one.
            if (getSelectIndex(activity) == pageIdx) {
                relayRefreshPlayer(activity, playerCh)
            }

            // The message carries the slot index in arg1 and the channel status in obj.
            val msg = Message().apply {
                what = getMsgPageChanged2(activity)
                arg1 = pageIdx
                obj = getPlayerManager(activity).getChannelStatus(channelId)
            }
            getHandler(activity).sendMessage(msg)

            relaySetTimeOnPlayer(activity, channelId, getSelCalendarList(activity)[playerCh])

            val dstYear = calendar.get(Calendar.YEAR).toString()
            // dstDayEnd stays false when the channel is null, so in that case the overlap is
            // cleared.
            if (dstDayEnd) {
                if (channel != null) {
                    // Overlap window is the hour before the DST end time
                    val endDate = DateUtil2.formatDate(channel.device.getDstEnd(dstYear))
                    // For example, a DST end at 02:00 gives an overlap window from 01:00 to 02:00.
                    val startCal = Calendar.getInstance().apply {
                        time = channel.device.getDstEnd(dstYear)
                        add(Calendar.HOUR_OF_DAY, -1)
                    }
                    val startStr = DateUtil2.formatCalendar(startCal)
                    LOG.d("DST Overlap TimeLine", startStr, endDate)
                    getBinding2(activity).timeLine.setDstOverlap(startStr, endDate)
                }
            } else {
                getBinding2(activity).timeLine.clearDstOverlap()
            }

            // The range is rebuilt from the first two calendars that getCalendars returns, with
            // the busy check on the first one and the current time.
            if (refresh) {
                getPlayerTimelines(activity)[pageIdx]?.let { tl ->
                    val range = getCalendars(activity, tl, channelId)
                    val busy = isCalendarBusy(activity, range[0])
                    getPlayerManager(activity).applyTimeRange(channelId, range[0], range[1], tl.getRange(), busy, getScaleFactor(activity), System.currentTimeMillis())
                }
            }

            break
        }
    }
}
