/*
 * Reacts to a channel's stream ending by trying recovery first, then showing why it ended. In live
 * mode, an unexpected end on a logged-in, non-P2P device marks that device in
 * viewModel.recordingFlags and restarts play. A later end on a marked DDNS device switches it to
 * P2P and starts a proxy whose StopErrorHandler callback restarts play. Both recovery paths return
 * early and leave the tile's status unchanged. Otherwise the end reason is mapped to a display
 * status, controls are re-enabled for the first channel, and an active recording may be stopped.
 */
package com.belnelia.activity.play

import com.belnelia.common.log.LOG
import com.belnelia.media.StreamEndReason
import app.proxy.ProxyServerManager
import device.ConnectionType
import app.ui.events.EnabledEvent
import app.ui.events.ItemUpdateEvent
import activity.play.PlayMode
import activity.play.PlayerStatus

class OnPlayerStop(
    private val viewModel: PlayViewModel,
    private val channelIndex: Int,
    private val reason: StreamEndReason
) {

    suspend fun run() {
        val b = viewModel.playerList[channelIndex]
        LOG.d("===> PLAY onPlayerStop",
            channelIndex,
            reason,
            b.channel?.device?.connectionType,
            b.channel?.device?.loggedIn
        )

        // An entry with no channel skips both recovery paths and goes straight to the status
        // update.
        b.channel?.let { channel ->
            val device = channel.device

            // First failure on a non-P2P connection: mark the device and restart playback
            if (
                device != null && device.loggedIn &&
                viewModel.recordingFlags[channel.deviceId] != true &&
                viewModel.playMode == PlayMode.LIVE &&
                device.connectionType != ConnectionType.P2P &&
                reason != StreamEndReason.VIDEO_COVERT &&
                reason != StreamEndReason.VIDEO_OFF &&
                reason != StreamEndReason.VIDEO_DEACTIVE &&
                reason != StreamEndReason.VIDEO_LOSS &&
                reason != StreamEndReason.USER_FULL &&
                reason != StreamEndReason.OVER_MAX_RESOLUTION &&
                reason != StreamEndReason.PERMISSION_DENIED &&
                reason != StreamEndReason.BY_USER &&
                reason != StreamEndReason.TIME_OUT
            ) {
                // The flag is set before restarting, so a second unexpected end for this device
                // fails the check above and can reach the DDNS-to-P2P path instead. Reasons such
                // as video loss, permission denied, stop by user or time out never start a retry.
                viewModel.recordingFlags[channel.deviceId!!] = true

                LOG.d("===> PLAY onPlayerStop_1", channelIndex, reason, device.maxRetries)
                viewModel.isDeviceAlive(device)
                LOG.d("===> PLAY onPlayerStop_1_1", channelIndex, reason, device.maxRetries)

                viewModel.restartPlay(false, true)

                LOG.d("===> PLAY onPlayerStop_1_2", channelIndex, reason, device.maxRetries)
                // Returning here keeps the tile from being switched to an error or refresh status
                // while the restart is pending.
                return
            }

            // A marked DDNS device is switched over to P2P
            if (
                device?.uid != "" &&
                device?.connectionType == ConnectionType.DDNS &&
                viewModel.recordingFlags[channel.deviceId] == true &&
                viewModel.playMode == PlayMode.LIVE
            ) {
                LOG.d("===> PLAY onPlayerStop_2", channelIndex, b.status)

                if (device != null) {
                    // The connection type is changed on the shared device object, so later stops
                    // for this device fail both the non-P2P check and the DDNS check and are not
                    // retried again.
                    device.connectionType = ConnectionType.P2P
                    ProxyServerManager.startProxyServer(
                        device,
                        true,
                        StopErrorHandler(viewModel)
                    )
                }
                return
            }
        }

        // Update player UI
        if (
            b.status is PlayerStatus.PlayStatus ||
            b.status is PlayerStatus.LoadingStatus ||
            b.status is PlayerStatus.RefreshStatus ||
            b.status is PlayerStatus.StopStatus
        ) {
            // Only a tile that is playing, loading, refreshing or stopped is remapped. For
            // example, VIDEO_LOSS gives LossStatus, while TIME_OUT or any unlisted reason gives
            // RefreshStatus.
            b.status = when (reason) {
                StreamEndReason.PERMISSION_DENIED -> PlayerStatus.PermissionDeniedStatus.INSTANCE
                StreamEndReason.VIDEO_LOSS -> PlayerStatus.LossStatus.INSTANCE
                StreamEndReason.VIDEO_DEACTIVE -> PlayerStatus.NotConnectedStatus.INSTANCE
                StreamEndReason.VIDEO_COVERT, StreamEndReason.VIDEO_OFF -> PlayerStatus.CovertStatus.INSTANCE
                StreamEndReason.OVER_MAX_RESOLUTION -> PlayerStatus.MaxResolutionStatus.INSTANCE
                StreamEndReason.BY_USER -> PlayerStatus.StopStatus.INSTANCE
                else -> PlayerStatus.RefreshStatus.INSTANCE
            }
            viewModel.sendDeviceEventFor(ItemUpdateEvent(b))
            LOG.d("===> PLAY onPlayerStop_4", channelIndex, b.status.key)
        }

        // Trigger EnabledEvent if needed
        if (
            (b.status == PlayerStatus.StopStatus.INSTANCE || b.status == PlayerStatus.RefreshStatus.INSTANCE) &&
            channelIndex == viewModel.firstChannel
        ) {
            // This can also match a Stop or Refresh status the tile already had, because the
            // remapping above may not have run.
            LOG.d("===> PLAY onPlayerStop_5", channelIndex, b.status.key)
            viewModel.sendDeviceEventFor(EnabledEvent(true))
        }

        if (viewModel.isRecording && channelIndex == viewModel.rowCount) {
            LOG.d("===> PLAY Stop Recording 1",channelIndex,b.status)
            viewModel.stopRecording()
        }
    }
}
