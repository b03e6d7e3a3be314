package com.belnelia.activity.play

import app.ui.events.MessageEvent
import ui.getStringFromRes
import com.priveria.wisenetmobile.android.R

internal class EmptyTimelineMessageCoroutine(
    private val model: PlayViewModel

) {
    /**
     * The text is resolved from resources each time this is sent.
     */
    suspend fun execute() {
        model.sendDeviceEvent(
            MessageEvent(
                getStringFromRes(R.string.lang_empty_timeline)
            )
        )
    }
}
