/*
 * Logs incoming frame data and passes it, with its id and frame number, on as a player range
 * event.
 */
package com.belnelia.activity.play

import app.ui.events.RangeEvent
import com.belnelia.common.log.LOG

 suspend fun frameDataContinuation(
    model: PlayViewModel,
    frameData: IntArray,
    id: Int,
    frame: Int
) {
    LOG.d("PlayerCallback onGetFrameData", id, frame)
    model.sendPlayerStateFor(RangeEvent(frameData, id, frame))
}
