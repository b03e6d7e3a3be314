/*
 * Tells the device UI, through a message event, that a captured image was saved.
 */
package com.belnelia.activity.play

import app.ui.AppExtensionsKt
import app.ui.events.MessageEvent
import com.priveria.wisenetmobile.android.R

 suspend fun captureDoneContinuation(model: PlayViewModel) {
    model.sendDeviceEventFor(MessageEvent(AppExtensionsKt.getStringFromRes(R.string.lang_be_saved_capture_image)))
}
