/*
 * Callable as (Throwable) -> Unit; every error passed in is silently dropped.
 */
package com.belnelia.activity.play

object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        onError(p1)
    }

    fun onError( error: Throwable) {}
}
