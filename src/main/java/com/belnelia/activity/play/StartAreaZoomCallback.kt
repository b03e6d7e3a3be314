/*
 * Handles the area zoom start response; a received item is only logged.
 */
package com.belnelia.activity.play

import app.net.ResponseHandler
import com.belnelia.common.log.LOG

class StartAreaZoomCallback internal constructor() : ResponseHandler<Any>() {
    override fun onItem(result: Any) {
        LOG.d("startAreaZoom onSuccess")
    }
}
