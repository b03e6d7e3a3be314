/*
 * Sends a file info event for a channel covering the hour that ends at the given time, with both
 * ends formatted as date-time text.
 */
package com.belnelia.activity.play

import app.ui.AppExtensionsKt
import app.proxy.PlaybackSession
import app.ui.events.FileInfoEvent
import java.util.Calendar
import java.util.Date

internal suspend fun timelineDataCoroutine(
    date: Date,
    model: PlayViewModel,
    channel: PlaybackSession
) {
    val start = Calendar.getInstance().apply {
        time = date
        // add carries over midnight, so 00:30 starts at 23:30 on the day before.
        add(Calendar.HOUR_OF_DAY, -1)
    }
    model.sendDeviceEventFor(
        FileInfoEvent(
            channel.channelId, AppExtensionsKt.formatDateTime(start.time), AppExtensionsKt.formatDateTime(date)
        )
    )
}
