/*
 * Marks a player as stopped and sends an item update event for it, so only that entry changes. It
 * then logs the player's channel number and new status.
 */
package com.belnelia.activity.play

import app.player.model.PlayerDataModel
import activity.play.PlayerStatus
import app.ui.events.ItemUpdateEvent
import com.belnelia.common.log.LOG

internal suspend fun stopEventCoroutine(session: PlayerDataModel, model: PlayViewModel) {
    session.status = PlayerStatus.StopStatus.INSTANCE
    model.sendDeviceEventFor(ItemUpdateEvent(session))
    LOG.d(
        "PLAY_STATUS STOP",
        session.channel?.channelNumber,
        session.status
    )
}
