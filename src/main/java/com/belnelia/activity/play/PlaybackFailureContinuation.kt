package com.belnelia.activity.play

import com.belnelia.common.WiseError
import com.belnelia.device.net.command.CmdNWC
import app.ui.events.ItemUpdateEvent
import app.ui.events.TimestampEvent
import activity.play.CancelReason
import activity.play.PlayMode
import activity.play.PlayerStatus

internal suspend fun playbackFailureContinuation(vm: PlayViewModel, channelId: Long, error: WiseError) {
    val item = vm.findItemById(channelId)
    if (item == null) {
        vm.cancelPreparation(CancelReason.USER_CANCEL)
        return
    }
    // Prepared flag and timestamp event are set before the layout check, so they apply in every
    // layout.
    item.setPrepared(true)
    vm.sendDeviceEventFor(TimestampEvent(channelId))
    if (error === WiseError.PLAYBACK_SDCARD_DISABLE) {
        item.setSeeking(true)
        vm.sendDeviceEventFor(ItemUpdateEvent(item))
    }
    // Muted marks an authorization failure and later selects PermissionDeniedStatus.
    item.setMuted(error === WiseError.PLAYBACK_UNAUTHORIZED || error === WiseError.NETWORK_UNAUTHORIZED)
    // Status changes below apply only in playback layout.
    if (vm.getLayout() !== PlayMode.PLAYBACK) {
        return
    }

    val channel = item.getChannel()
    val garbevan = channel?.device

    // NWC devices are asked whether the user may play this channel
    val status = if (item.isMuted()) {
        PlayerStatus.PermissionDeniedStatus
    } else if (garbevan != null && garbevan.isNwc()) {
        // An NWC device's model must be a CmdNWC; the cast throws otherwise.
        val manager = garbevan.deviceModel as CmdNWC
        if (!manager.isUserAuthorized(item.getChannel())) PlayerStatus.PermissionDeniedStatus
        else PlayerStatus.StopStatus
    } else {
        PlayerStatus.StopStatus
    }
    item.setStatus(status)
    vm.sendDeviceEventFor(ItemUpdateEvent(item))
}
