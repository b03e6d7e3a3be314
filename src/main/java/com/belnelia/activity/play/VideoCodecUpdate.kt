/*
 * Stores the new resolution and codec on the player at index. It sends a ratio update only when
 * the aspect ratio changes.
 */
package com.belnelia.activity.play

import app.ui.events.ItemUpdateEvent
import activity.play.DisplayMode

internal suspend fun videoCodecUpdate(model: PlayViewModel, index: Int, width: Int, height: Int, codec: String) {
    val dataModel = model.playerList[index]
    val previousRatio = dataModel.videoWidth.toFloat() / dataModel.videoHeight.toFloat()
    dataModel.videoWidth = width
    dataModel.videoHeight = height
    dataModel.codec = codec

    val currentRatio = width.toFloat() / height.toFloat()

    // For example, going from 1920x1080 to 1280x720 gives the same ratio, so no event is sent.
    if (previousRatio != currentRatio) {
        model.sendDeviceEventFor(ItemUpdateEvent(dataModel, DisplayMode.RATIO))
    }
}
