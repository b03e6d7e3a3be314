package com.belnelia.activity.play

import app.util.j_2
import java.lang.System
import activity.play.PlayMode

internal suspend fun playbackStateContinuation(
    vm: PlayViewModel,
    channelId: Long
) {
    if (vm.getLayout() === PlayMode.PLAYBACK) {
        // Throws if the item has been removed since launch.
        val item = vm.findItemById(channelId)!!

        vm.pushItemUpdate(
            j_2.b(item), timestamp = System.currentTimeMillis()
        )
    }
}
