/*
 * Handles the response to an autofocus request and only logs that it succeeded.
 */
package com.belnelia.activity.play

import app.net.ResponseHandler
import com.belnelia.common.log.LOG

class AutoFocusCallback internal constructor() : ResponseHandler<Any>() {
    override fun onItem(result: Any) {
        LOG.d("autoFocus onSuccess")
    }
}
