package com.belnelia.activity.play

import app.proxy.PlaybackSession
import app.ui.events.TimeEvent

private suspend fun PlayViewModel.channelLoopCoroutine(sessions: MutableList<PlaybackSession>) {
    // Sends one TimeEvent per session; an empty list sends nothing.
    sessions.forEach {
        sendEvent(TimeEvent(it.channelId.toLong()))
    }
}
