/*
 * Finishes a successful playback preparation for one channel, unless the prepare job was
 * cancelled. It reverses the event ranges and passes them, with the channel's session, to bookmark
 * checking and event loading. If the item still exists, it launches the state update on the main
 * dispatcher; otherwise it cancels preparation.
 */
package com.belnelia.activity.play

import android.os.Looper
import com.belnelia.common.log.LOG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.proxy.PlaybackSession
import activity.play.CancelReason
import model.TimelineData

internal suspend fun CoroutineScope.playbackSuccessContinuation(
    vm: PlayViewModel,
    eventRanges: ArrayList<TimelineData>,
    sessions: List<PlaybackSession>,
    channelId: Long,
) {

    LOG.d("isMainThread_1", Looper.myLooper() == Looper.getMainLooper())

    val job: Job = vm.preparePlayJob
    if (job.isCancelled) return

    // Reverses the caller's list in place.
    eventRanges.reverse()

    val playbackSession = sessions.filter { it.channelId == channelId }
    // first() throws if no session matches channelId.
    val session = playbackSession.first()

    vm.checkBookmarkAsync(session, eventRanges)

    vm.loadEvents(session, eventRanges)

    if (vm.findItemById(channelId) == null) {
        vm.cancelPreparation(CancelReason.USER_CANCEL)
        return
    }

    LOG.d("isMainThread_2", Looper.myLooper() == Looper.getMainLooper())

    launch(Dispatchers.Main) {
        playbackStateContinuation(vm, channelId)
    }
}
