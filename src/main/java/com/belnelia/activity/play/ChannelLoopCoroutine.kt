/*
 * Sends a TimeEvent with each session's channel id, in list order; an empty list sends nothing.
 */
package com.belnelia.activity.play

import app.proxy.PlaybackSession
import app.ui.events.TimeEvent

internal suspend fun PlayViewModel.channelLoopCoroutine(sessions: MutableList<PlaybackSession>) {
    sessions.forEach {
        sendDeviceEventFor(TimeEvent(it.channelId.toLong()))
    }
}
