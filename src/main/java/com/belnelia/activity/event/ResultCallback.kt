/*
 * Implements the player ResultCallback with an onResult that ignores every result.
 */
package com.belnelia.activity.event

internal class ResultCallback : com.belnelia.activity.common.player.ResultCallback { override fun onResult(result: Any) {} }
