/*
 * Sends the model a message event with the localized empty-timeline text; execute suspends, so
 * callers must be in a coroutine.
 */
package com.belnelia.activity.play

import app.ui.AppExtensionsKt
import app.ui.events.MessageEvent
import com.priveria.wisenetmobile.android.R

internal class EmptyTimelineMessageCoroutine(
    private val model: PlayViewModel

) {
    suspend fun execute() {
        model.sendDeviceEventFor(
            MessageEvent(
                AppExtensionsKt.getStringFromRes(R.string.lang_empty_timeline)
            )
        )
    }
}
