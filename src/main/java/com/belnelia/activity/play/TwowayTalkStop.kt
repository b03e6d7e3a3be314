/*
 * Reports a failed two-way talk stop as a localized error message; success sends nothing.
 */
package com.belnelia.activity.play

import app.ui.AppExtensionsKt
import com.priveria.wisenetmobile.android.R
import app.ui.events.MessageEvent

suspend fun twowayTalkStop(success: Boolean, model: PlayViewModel) {
    if (!success) {
        model.sendDeviceEventFor(MessageEvent(AppExtensionsKt.getStringFromRes(R.string.lang_twoway_talk_error)))
    }
}
