package com.belnelia.activity.play

import app.ui.events.MessageEvent
import app.ui.getStringFromRes
import com.priveria.wisenetmobile.android.R

 suspend fun captureDoneContinuation(model: PlayViewModel) {
    // Shows the capture-saved message; takes no player or channel argument.
    model.sendDeviceEventFor(MessageEvent(getStringFromRes(R.string.lang_be_saved_capture_image)))
}
