/*
 * A suspending wrapper that lets a coroutine call PlayActivity.closeFisheyeMode.
 */
package com.belnelia.activity.play

internal suspend fun fisheyeCloseCoroutine(activity: PlayActivity) = activity.closeFisheyeMode()
