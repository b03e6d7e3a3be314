/*
 * On relay success, this marks the player at index with the warning quality icon, publishes that
 * item update, then sends a start event.
 */
package com.belnelia.activity.play

import app.ui.events.ItemUpdateEvent
import app.ui.events.StartEvent
import activity.play.ViewIcon

internal suspend fun relaySuccessExtension(model: PlayViewModel, index: Int) {
    model.playerList[index].setQuality(ViewIcon.WarningIcon.INSTANCE)
    model.sendDeviceEventFor(ItemUpdateEvent(model.playerList[index]))
    model.sendDeviceEventFor(StartEvent())
}
