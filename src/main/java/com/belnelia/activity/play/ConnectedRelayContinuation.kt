/*
 * Responds to a relay connection by switching the layout to a 2x2 grid and showing a
 * relayed-connection message, unless the layout is already 1x1 or 2x2.
 */
package com.belnelia.activity.play

import app.ui.AppExtensionsKt
import activity.play.ViewGrid
import app.ui.events.MessageEvent
import app.ui.events.ModeEvent
import com.priveria.wisenetmobile.android.R

 suspend fun connectedRelayContinuation(model: PlayViewModel) {
    if (model.layoutMode == ViewGrid.VIEW_1X1) {

    } else if (model.layoutMode == ViewGrid.VIEW_2X2) {

    } else {
        model.sendDeviceEventFor(ModeEvent(ViewGrid.VIEW_2X2))
        model.sendDeviceEventFor(MessageEvent(AppExtensionsKt.getStringFromRes(R.string.lang_connected_relay)))
    }
}
