package com.belnelia.activity.play

import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import app.ui.events.ItemUpdateEvent
import activity.play.CancelReason
import types.LayoutMode
import activity.play.PlayStatus
import com.belnelia.common.log.LOG

private suspend fun PlayViewModel.preparePlayCoroutine(
    channelTimeEvent: MutableMap<DeviceSession, MutableList<PlaybackSession>>,
) {
    // All device session lists are flattened into one before processing.
    val sessions = hb.j_2.q(channelTimeEvent.values.flatten())
    sessions.forEach {
        val state = findItemById(it.channelId.toLong())
        // A missing item cancels the whole preparation and stops the loop. Items already handled
        // stay Loading.
        if (state == null) {
            cancelPreparation(CancelReason.USER_CANCEL)
            return
        } else if (state.status is PlayStatus.Play) {
            // already playing
        } else if (layout != LayoutMode.LIVE || state.status !is PlayStatus.NotConnected) {
            state.status = PlayStatus.Loading
            // Loading start time, in wall-clock ms.
            state.position = System.currentTimeMillis()
            sendEvent(ItemUpdateEvent(state))
            LOG.d("===> PLAY PLAY_STATUS LOADING")
        }
    }
}
