/*
 * Marks the player at index as paused and publishes the change.
 */
package com.belnelia.activity.play

import app.ui.events.EnabledEvent
import app.ui.events.ItemUpdateEvent
import activity.play.PlayerStatus
import com.belnelia.common.log.LOG

internal suspend fun rtspPausedHandler(model: PlayViewModel, index: Int) {
    model.playerList[index].status = PlayerStatus.PauseStatus.INSTANCE
    model.sendDeviceEventFor(
        ItemUpdateEvent(model.playerList[index])
    )
    LOG.d("===> PLAY PLAY_STATUS PAUSE")

    val pausedList = model.playerList.filter {
        it.status == PlayerStatus.RefreshStatus.INSTANCE || it.status == PlayerStatus.PauseStatus.INSTANCE
    }

    // Controls are enabled when the count of refreshing or paused entries in playerList equals the
    // number of visible players.
    if (pausedList.size == model.visiblePlayers.size) {
        model.sendDeviceEventFor(EnabledEvent(true))
    }
}
