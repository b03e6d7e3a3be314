/*
 * Response handler that ignores every successful result it is given.
 */
package com.belnelia.activity.play

import app.net.ResponseHandler

class NoOpCallback : ResponseHandler<Any>() {
    override fun onItem(result: Any) {}
}
