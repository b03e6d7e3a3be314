/*
 * Function object taking any Throwable and discarding it without action.
 */
package com.belnelia.activity.play

object ExportIgnoreHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        onError(p1)
    }

    fun onError( error: Throwable) {}
}
