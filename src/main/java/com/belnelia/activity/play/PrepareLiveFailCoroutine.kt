/*
 * Turns a live-preparation failure for one channel into that channel's item status and notifies
 * listeners. The item is looked up by channel id, marked prepared, given a status chosen from the
 * error and published with an ItemUpdateEvent. If it holds the same session as
 * playerList[firstChannel], an EnabledEvent(false) follows.
 */
package com.belnelia.activity.play

import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import app.ui.events.ItemUpdateEvent
import app.ui.events.TimestampEvent
import app.ui.events.EnabledEvent
import activity.play.PlayerStatus

internal suspend fun PlayViewModel.prepareLiveFailCoroutine(
    channelId: Long,
    error: WiseError,
) {
    LOG.d("===> PLAY prepareLive Result Fail", channelId, error)

    // A channel with no item returns before any state changes or events.
    val state = findItemById(channelId) ?: return

    state.isPrepared = true

    // Every case sends a TimestampEvent except MEDIA_DVR_MAX_LOGIN_USER, LIVE_COVERT and the else
    // branch. Any unlisted error becomes NotConnected.
    when (error) {
        WiseError.MEDIA_DVR_MAX_LOGIN_USER -> state.status = PlayerStatus.MaxUserStatus.INSTANCE
        WiseError.HBIRD_P2P_MAX_USER -> {
            state.status = PlayerStatus.MaxUserStatus.INSTANCE
            sendDeviceEventFor(TimestampEvent(channelId))
        }
        WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED -> {
            state.status = PlayerStatus.PermissionDeniedStatus.INSTANCE
            sendDeviceEventFor(TimestampEvent(channelId))
        }
        WiseError.NETWORK_NOT_CONNECTED -> {
            state.status = PlayerStatus.NotConnectedStatus.INSTANCE
            sendDeviceEventFor(TimestampEvent(channelId))
        }
        WiseError.NETWORK_HTTP_ERROR -> {
            state.status = PlayerStatus.LossStatus.INSTANCE
            sendDeviceEventFor(TimestampEvent(channelId))
        }
        WiseError.NETWORK_UNAUTHORIZED -> {
            state.status = PlayerStatus.PermissionDeniedStatus.INSTANCE
            sendDeviceEventFor(TimestampEvent(channelId))
        }
        WiseError.LIVE_COVERT -> state.status = PlayerStatus.CovertStatus.INSTANCE
        else -> state.status = PlayerStatus.NotConnectedStatus.INSTANCE
    }

    sendDeviceEventFor(ItemUpdateEvent(state))

    if (playerList[firstChannel].sessionId == state.sessionId) {
        sendDeviceEventFor(EnabledEvent(false))
    }
}
