/*
 * When the dialog is dismissed, turns dewarping off for the active player and clears the
 * activity's frame data listener and fisheye fragment.
 */
package com.belnelia.activity.event

import android.content.DialogInterface


internal class PlayerDismissListener(private val activity: EventPlayerActivity): DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.players[activity.playerIndex]?.setDewarpingEnabled(false)
        activity.frameDataListener = null
        activity.fisheyeFragment = null
    }
}
