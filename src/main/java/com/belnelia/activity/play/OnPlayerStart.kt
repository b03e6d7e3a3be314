/*
 * Applies a channel's player start to the view model. It stores the video size on that channel's
 * playerList entry, may set its quality icon, marks it playing and sends a UI update. It then
 * sends a stop event for the first channel and a refresh event for P2P devices, and in live mode
 * it schedules a thumbnail snapshot one second later.
 */
package com.belnelia.activity.play

import com.belnelia.common.log.LOG
import device.ConnectionType
import app.ui.events.ItemUpdateEvent
import app.ui.events.RefreshEvent
import app.ui.events.StopEvent
import app.player.model.PlayerDataModel
import activity.play.DisplayMode
import activity.play.PlayMode
import activity.play.PlayerStatus
import activity.play.ViewIcon

class OnPlayerStart(
    private val width: Int,
    private val height: Int,
    private val channelIndex: Int,
    private val viewModel: PlayViewModel
) {

    suspend fun run() {
        LOG.d("===> PLAY PlayerCallback onPlayerStart", width, height, channelIndex)

        val b = viewModel.playerList[channelIndex]

        b.videoWidth = width
        b.videoHeight = height

        b.channel?.let { channel ->
            if (channel.isRelay() && b.getQuality() != ViewIcon.WarningIcon.INSTANCE) {
                val icon: ViewIcon = when (channel.device?.connectionType) {
                    ConnectionType.P2P -> ViewIcon.EmptyIcon.INSTANCE
                    else -> {
                        if (channel.isLocked()) {
                            ViewIcon.InfoIcon.INSTANCE
                        } else {
                            ViewIcon.ErrorIcon.INSTANCE
                        }
                    }
                }
                b.setQuality(icon)
            }
        }

        b.status = PlayerStatus.PlayStatus.INSTANCE

        viewModel.sendDeviceEventFor(ItemUpdateEvent(b, DisplayMode.RATIO))

        LOG.d("===> PLAY PLAY_STATUS PLAY", b.status == PlayerStatus.PlayStatus.INSTANCE, viewModel.firstChannel, channelIndex)

        // The status was set to playing just above, so this in effect checks only that the started
        // channel is the first channel.
        if (
            b.status == PlayerStatus.PlayStatus.INSTANCE &&
            viewModel.firstChannel == channelIndex
        ) {
            viewModel.sendDeviceEventFor(StopEvent())
        }

        if (b.channel?.device?.connectionType == ConnectionType.P2P) {
            viewModel.sendDeviceEventFor(RefreshEvent())
        }

        if (viewModel.playMode  == PlayMode.LIVE) {
            // The snapshot runs 1000 ms later against the same entry b, using whatever channel and
            // player it holds by then.
            viewModel.getSettings().postDelayed( {
                updateChannel(b)
            }, 1000)
        }
    }

    // Saves a snapshot of the running player to the channel's thumbnail path
    private fun updateChannel(b: PlayerDataModel) {
        b.channel?.let { channel ->
            b.player?.takeSnapshot(channel.channelId.toLong(), channel.getThumbnailPath())
        }
    }
}
