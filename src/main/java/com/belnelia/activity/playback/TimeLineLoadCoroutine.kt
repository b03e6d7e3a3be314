/*
 * Loads the stored events for a camera on the day of the first given event from Room and appends
 * them to resultList. If events is empty or camera is null, it cancels the caller's scope and
 * returns Unit. Otherwise it returns the Boolean from addAll.
 */
package com.belnelia.activity.playback

import com.belnelia.common.util.DateUtil
import com.belnelia.db.RoomDb
import device.CameraItem
import event.TimeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.text.SimpleDateFormat
import java.util.ArrayList

class TimeLineLoadCoroutine(private val events: ArrayList<TimeEvent>,
                            private val camera:CameraItem?,
                            private val key: String,
                            private val resultList:ArrayList<TimeEvent>) {

    suspend fun load(scope: CoroutineScope): Any {
        if (events.size <= 0) {
            scope.cancel()
            return Unit
        }
        val cameraItem = camera ?: run {
            scope.cancel()
            return Unit
        }

        // Only the first event's date is used. It must match yyyy-MM-dd, or parse throws
        // ParseException.
        val date = SimpleDateFormat("yyyy-MM-dd").parse(events[0].date)
        val ymd = DateUtil.getDate(DateUtil.FORMAT.YMD_DASH, date)
        val results = RoomDb.getInstance().eventDao().getEvents(cameraItem, key, ymd)
        return resultList.addAll(results)
    }
}
