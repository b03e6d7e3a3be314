/*
 * Error handler that ignores every throwable it is given.
 */
package com.belnelia.activity.play

internal val noOpErrorHandler: (Throwable) -> Unit = {

}
