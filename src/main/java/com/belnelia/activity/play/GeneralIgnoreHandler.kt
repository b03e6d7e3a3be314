/*
 * Cancellation handler given to resume for non-unauthorized export failures; ignores the
 * throwable.
 */
package com.belnelia.activity.play

object GeneralIgnoreHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        onError(p1)
    }
    fun onError( error: Throwable) {}
}
