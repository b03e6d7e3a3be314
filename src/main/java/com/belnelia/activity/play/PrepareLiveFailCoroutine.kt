package com.belnelia.activity.play

import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import app.ui.events.ItemUpdateEvent
import app.ui.events.TimestampEvent
import app.ui.events.EnabledEvent
import activity.play.PlayStatus

private suspend fun PlayViewModel.prepareLiveFailCoroutine(
    channelId: Long,
    error: WiseError,
) {
    LOG.d("===> PLAY prepareLive Result Fail", channelId, error)

    // An unknown channel is ignored.
    val state = findItemById(channelId) ?: return

    // Marked prepared even on failure, so playbackStartCoroutine will still update its status
    // later.
    state.isPrepared = true

    when (error) {
        // MEDIA_DVR_MAX_LOGIN_USER, LIVE_COVERT and unlisted errors send no TimestampEvent.
        // Unlisted errors become NotConnected.
        WiseError.MEDIA_DVR_MAX_LOGIN_USER -> state.status = PlayStatus.MaxUser
        WiseError.HBIRD_P2P_MAX_USER -> {
            state.status = PlayStatus.MaxUser
            sendEvent(TimestampEvent(channelId))
        }
        WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED -> {
            state.status = PlayStatus.PermissionDenied
            sendEvent(TimestampEvent(channelId))
        }
        WiseError.NETWORK_NOT_CONNECTED -> {
            state.status = PlayStatus.NotConnected
            sendEvent(TimestampEvent(channelId))
        }
        WiseError.NETWORK_HTTP_ERROR -> {
            state.status = PlayStatus.Loss
            sendEvent(TimestampEvent(channelId))
        }
        WiseError.NETWORK_UNAUTHORIZED -> {
            state.status = PlayStatus.PermissionDenied
            sendEvent(TimestampEvent(channelId))
        }
        WiseError.LIVE_COVERT -> state.status = PlayStatus.Covert
        else -> state.status = PlayStatus.NotConnected
    }

    sendEvent(ItemUpdateEvent(state))

    // Disables only when the failed item is the one at firstChannel.
    if (playerList[firstChannel].sessionId == state.sessionId) {
        sendEvent(EnabledEvent(false))
    }
}
