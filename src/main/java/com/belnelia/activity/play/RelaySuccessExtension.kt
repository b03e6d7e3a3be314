package com.belnelia.activity.play

import app.ui.events.ItemUpdateEvent
import app.ui.events.StartEvent
import activity.play.ViewIcon

/**
 * Shows the warning icon on the player before notifying the UI and sending the start event.
 */
internal suspend fun relaySuccessExtension(model: PlayViewModel, index: Int) {
    model.playerList[index].setIcon(ViewIcon.WarningIcon)
    model.sendDeviceEventFor(ItemUpdateEvent(dataModel = model.playerList[index]))
    model.sendDeviceEventFor(StartEvent())
}
