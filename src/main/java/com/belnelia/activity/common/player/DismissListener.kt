package com.belnelia.activity.common.player

/** Called when a player dialog closes. */
interface DismissListener {
    fun onDismiss()
}
