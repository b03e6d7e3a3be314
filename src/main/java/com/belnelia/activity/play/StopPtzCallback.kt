/*
 * Response handler for stopping PTZ; a success only writes a debug log.
 */
package com.belnelia.activity.play

import app.net.ResponseHandler
import com.belnelia.common.log.LOG

class StopPtzCallback : ResponseHandler<Any>() {
    override fun onItem(result: Any) {
        LOG.d("stopPTZ onSuccess")
    }
}
