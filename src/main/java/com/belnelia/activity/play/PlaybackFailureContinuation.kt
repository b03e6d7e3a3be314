/*
 * Applies a failed playback preparation to one channel's item. It marks the item prepared, sends a
 * timestamp event, flags seeking for a disabled SD card and sets the muted flag for the two
 * unauthorized errors. In playback mode it also chooses a final status, permission denied or stop,
 * and sends an item update. A missing item cancels preparation instead.
 */
package com.belnelia.activity.play

import com.belnelia.common.WiseError
import app.garbevan.profile.GarbevanPlaybackManager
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
    item.setPrepared(true)
    vm.sendDeviceEventFor(TimestampEvent(channelId))
    if (error === WiseError.PLAYBACK_SDCARD_DISABLE) {
        item.setSeeking(true)
        vm.sendDeviceEventFor(ItemUpdateEvent(item))
    }
    // Muted becomes false for any other error, and the status choice below reads it to pick
    // permission denied.
    item.setMuted(error === WiseError.PLAYBACK_UNAUTHORIZED || error === WiseError.NETWORK_UNAUTHORIZED)
    if (vm.playMode !== PlayMode.PLAYBACK) {
        return
    }

    val channel = item.getChannel()
    // A null channel or null device falls through to the stop status.
    val garbevan = channel?.device

    // NWC devices are asked whether the user may play this channel
    val status = if (item.isMuted()) {
        PlayerStatus.PermissionDeniedStatus.INSTANCE
    } else if (garbevan != null && garbevan.isNwc()) {
        // An NWC device's model must be a GarbevanPlaybackManager; the cast throws otherwise.
        val manager = garbevan.deviceModel as GarbevanPlaybackManager
        if (!manager.isUserAuthorized(item.getChannel())) PlayerStatus.PermissionDeniedStatus.INSTANCE
        else PlayerStatus.StopStatus.INSTANCE
    } else {
        PlayerStatus.StopStatus.INSTANCE
    }
    item.setStatus(status)
    vm.sendDeviceEventFor(ItemUpdateEvent(item))
}
