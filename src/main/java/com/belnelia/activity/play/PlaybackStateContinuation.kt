package com.belnelia.activity.play

import java.lang.System
import activity.play.PlayMode

internal suspend fun playbackStateContinuation(
    vm: PlayViewModel,
    channelId: Long
) {
    if (vm.playMode === PlayMode.PLAYBACK) {
        // Skips the update if the item has been removed since launch.
        val item = vm.findItemById(channelId) ?: return

        vm.pushItemUpdate(
            listOf(item), timestamp = System.currentTimeMillis()
        )
    }
}
