/*
 * Sets a player to loading and tells the view to update that item.
 */
package com.belnelia.activity.play

import app.player.model.PlayerDataModel
import activity.play.PlayerStatus
import app.ui.events.ItemUpdateEvent
import com.belnelia.common.log.LOG

 suspend fun startPlaybackContinuation(player: PlayerDataModel, model: PlayViewModel) {
    // The check stops repeated update events and log lines when the player is already loading.
    if (player.status != PlayerStatus.LoadingStatus.INSTANCE) {
        player.status = PlayerStatus.LoadingStatus.INSTANCE
        model.sendDeviceEventFor(ItemUpdateEvent(player))
        LOG.d("PLAY_STATUS LOADING")
    }
}
