/*
 * For each device, runs a bookmark check, then marks each playback channel's item as loading and
 * sends an update event for it.
 */
package com.belnelia.activity.play

import com.belnelia.common.log.LOG
import app.ui.events.ItemUpdateEvent
import app.proxy.DeviceSession
import app.proxy.PlaybackSession
import activity.play.CancelReason
import activity.play.PlayerStatus

internal suspend fun preparePlaybackContinuation(
    deviceObjects: Map<DeviceSession, List<PlaybackSession>>, vm: PlayViewModel
) {
        for ((device, channels) in deviceObjects) {

            LOG.d("preparePLayback_1")
            vm.checkBookmark(device, channels)

            for (session in channels) {
                val item = vm.findItemById(session.channelId)
                // A missing item cancels the whole preparation, and items already set to loading
                // keep that status.
                if (item == null) {
                    vm.cancelPreparation(CancelReason.USER_CANCEL)
                    return
                }
                item.setStatus(PlayerStatus.LoadingStatus.INSTANCE)
                vm.sendDeviceEventFor(ItemUpdateEvent(item))
            }
        }
}
