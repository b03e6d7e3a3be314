/*
 * Starts playback from fetched device settings, or sets a failure status when that cannot happen.
 * With settings present, it first updates the device's stored profile and then calls the player's
 * startPlayback. An exception there marks the item for refresh and publishes an ItemUpdateEvent.
 * When settings are missing, or no player exists, it logs the error and, for a prepared item only,
 * picks a status from the mute flag and the error.
 */
package com.belnelia.activity.play

import app.proxy.DeviceSettings
import app.proxy.InfoResult
import app.proxy.PlaybackSession
import app.ui.events.ItemUpdateEvent
import app.player.model.PlayerDataModel
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.db.RoomDb
import com.belnelia.settings.AppPreferences
import activity.play.PlayerStatus
import java.util.Calendar

internal suspend fun PlayViewModel.playbackStartCoroutine(
    result: InfoResult<DeviceSettings>,
    session: PlaybackSession,
    timeRange: Pair<Calendar, Calendar>,
    endTime: Calendar,
    state: PlayerDataModel,
    key: String,
    streamKey: String,
    useAudio: Boolean,
    startTime: Long,
) {
    val info = result.result
    // null when there is no result or no player to start it on
    val started = if (info != null) {

        RoomDb.getInstance().profileDao().updateSecureTutkAndSelected(session.device.deviceId.toLong(), session.device.autoReconnect, session.device.connectionType.name)
        try {
            LOG.d("startPlaybackPlay_3_1", result.error, result.result, timeRange.first.time, endTime.time)
            var streamType = 1
            // With more than one layoutMode entry the stream type becomes 2; otherwise it stays 1.
            if (layoutMode.size > 1) streamType = 2
            state.player?.startPlayback(key, streamKey, info, useAudio, state.speed, streamType, AppPreferences.playbackOption(), startTime)
        } catch (e: Exception) {
            LOG.e("onFail", e)
            state.status = PlayerStatus.RefreshStatus.INSTANCE
            sendDeviceEventFor(ItemUpdateEvent(state))
            LOG.d("PLAY_STATUS REFRESH")
        }
    } else {
        null
    }
    // Any non-null outcome of the start attempt ends here; only the null case goes on to failure
    // handling.
    if (started != null) return

    LOG.e("onFail", result.error)

    // Items not yet prepared keep their status and get no update event.
    if (!state.isPrepared) return

    // Order matters here: the mute flag is checked before the error, so a muted item with
    // PLAYBACK_NOT_EXIST becomes PermissionDenied, not Stop. A missing error and any unlisted
    // error both become Refresh.
    val status = when {
        state.isMuted -> PlayerStatus.PermissionDeniedStatus.INSTANCE
        result.error == null -> PlayerStatus.RefreshStatus.INSTANCE
        result.error == WiseError.PLAYBACK_ACCESS_DENIED -> PlayerStatus.PermissionDeniedStatus.INSTANCE
        result.error == WiseError.PLAYBACK_NOT_EXIST -> PlayerStatus.StopStatus.INSTANCE
        else -> PlayerStatus.RefreshStatus.INSTANCE
    }

    state.status = status
    sendDeviceEventFor(ItemUpdateEvent(state))
    LOG.d("PLAY_STATUS REFRESH")
}
