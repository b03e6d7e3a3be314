/*
 * Flattens the sessions of all devices into one list and walks it. Each matching item that is not
 * already playing is put into the loading state, stamped with the current time and published.
 */
package com.belnelia.activity.play

import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import app.ui.events.ItemUpdateEvent
import activity.play.CancelReason
import activity.play.PlayMode
import activity.play.PlayerStatus
import com.belnelia.common.log.LOG

internal suspend fun PlayViewModel.preparePlayCoroutine(
    channelTimeEvent: MutableMap<DeviceSession, MutableList<PlaybackSession>>,
) {
    val sessions = channelTimeEvent.values.flatten().toMutableList()
    sessions.forEach {
        val state = findItemById(it.channelId.toLong())
        if (state == null) {
            // forEach is inline, so this return leaves the whole function. Items updated earlier
            // in the loop stay Loading.
            cancelPreparation(CancelReason.USER_CANCEL)
            return
        } else if (state.status is PlayerStatus.PlayStatus) {
            // already playing
        } else if (playMode != PlayMode.LIVE || state.status !is PlayerStatus.NotConnectedStatus) {
            state.status = PlayerStatus.LoadingStatus.INSTANCE
            state.position = System.currentTimeMillis()
            sendDeviceEventFor(ItemUpdateEvent(state))
            LOG.d("===> PLAY PLAY_STATUS LOADING")
        }
    }
}
