package com.belnelia.activity.event

import com.belnelia.media.VideoPlayer

internal class StopPlayerCoroutine(private val activity: EventPlayerActivity) {
    suspend operator fun invoke() {
        (activity.getPlayers()[activity.getPlayerIndex()] as VideoPlayer?)?.stop()
    }
}
