/*
 * Filters the playback speeds a device reports, then resumes the waiting coroutine with what is
 * left. Each speed string is parsed as a float. DVR devices keep only speeds above 0 and up to 16,
 * and other devices keep speeds from -16 to 16. Entries that fail to parse are logged and dropped.
 */
package com.belnelia.activity.play

import app.net.ResponseHandler
import app.proxy.PlaybackSession
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import device.DeviceType
import kotlinx.coroutines.CancellableContinuation

class SpeedFilterCallback(
    private val session: PlaybackSession,
    private val continuation: CancellableContinuation<List<String>>,
    private val fallback: ArrayList<String>
) :
    ResponseHandler<ArrayList<String>>() {

    override fun onItem(objects: ArrayList<String>) {
        val filterSpeedList = ArrayList<String>()
        for (speed in objects) {
            try {
                val rate = speed.toFloat()
                if (session.device.deviceType == DeviceType.DVR) {
                    // For a DVR, "-2" and "0" are dropped while "0.5" and "16" are kept.
                    if (rate > 0 && rate <= 16) {
                        filterSpeedList.add(speed)
                    }
                } else {
                    if (rate >= -16 && rate <= 16) {
                        filterSpeedList.add(speed)
                    }
                }
            } catch (ex: NumberFormatException) {
                LOG.e(ex)
            }
        }
        continuation.resume(filterSpeedList) { }
    }

    /**
     * A device that does not answer its speed list resumes with the fallback speeds.
     */
    override fun onError(error: WiseError) {
        continuation.resume(fallback) { }
    }
}
