package com.belnelia.activity.event

import android.content.DialogInterface

import com.belnelia.media.VideoPlayer

internal class PlayerDismissListener(private val activity: EventPlayerActivity): DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        (activity.getPlayers()[activity.getPlayerIndex()] as VideoPlayer?)?.setFrameDataEnabled(false)
        activity.frameDataListener = null
        activity.fisheyeFragment = null
    }
}
