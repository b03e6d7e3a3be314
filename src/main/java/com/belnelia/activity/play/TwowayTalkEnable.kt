/*
 * Asks the view to open the two-way talk dialog.
 */
package com.belnelia.activity.play

import app.ui.events.TypeEvent
import activity.play.DialogType

suspend fun twowayTalkEnable(model: PlayViewModel) {
    model.sendDeviceEventFor(TypeEvent(DialogType.DIALOG_TWOWAY_TALK))
}
