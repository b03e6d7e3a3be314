package com.belnelia.activity.common.player

/** Cancel button of a player dialog. */
interface CancelCallback {
    fun onCancel(result: Any)
}
