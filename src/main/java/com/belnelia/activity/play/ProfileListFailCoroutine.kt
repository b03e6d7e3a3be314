/*
 * Tells the model's listeners the profile list failed, using a fixed Korean message.
 */
package com.belnelia.activity.play

import app.ui.events.MessageEvent

internal class ProfileListFailCoroutine(
    private val model: PlayViewModel

) {
    suspend fun execute() {
        model.sendDeviceEventFor(MessageEvent("불러오지 못했습니다."))
    }
}
