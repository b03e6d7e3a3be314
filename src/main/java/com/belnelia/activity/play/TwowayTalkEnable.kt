package com.belnelia.activity.play

import app.ui.events.ShowDialogEvent
import activity.play.DialogType

/**
 * Only asks the UI to open the two-way talk dialog.
 */
suspend fun twowayTalkEnable(model: PlayViewModel) {
    model.sendDeviceEventFor(ShowDialogEvent(DialogType.DIALOG_TWOWAY_TALK))
}
