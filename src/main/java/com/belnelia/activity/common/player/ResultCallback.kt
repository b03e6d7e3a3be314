package com.belnelia.activity.common.player

/** Confirm button of a player dialog. */
interface ResultCallback {
    fun onResult(result: Any)
}
