/*
 * Handles a connection timeout on one channel by either asking the user to check the network or
 * marking that channel's player for refresh.
 */
package com.belnelia.activity.play

import app.player.model.PlayerDataModel
import activity.play.DialogType
import activity.play.DisplayMode
import activity.play.PlayerStatus
import app.ui.events.IndexEvent
import app.ui.events.ItemUpdateEvent
import app.ui.events.ShowDialogEvent
import com.priveria.wisenetmobile.android.R

 suspend fun connectTimeoutContinuation(model: PlayViewModel, channelIndex: Int) {
    val player: PlayerDataModel = model.playerList.get(channelIndex)
    // With auto switch on, only a timeout on the first channel shows the retry dialog; any other
    // channel is left to refresh.
    if (model.isAutoSwitch && channelIndex == model.firstChannel) {
        model.sendDeviceEventFor(ShowDialogEvent(DialogType.DIALOG_MSG))
        model.sendDeviceEventFor(IndexEvent(R.string.lang_network_check_retry))
    } else {
        // The status change is sent with an ItemUpdateEvent so the view redraws this player in
        // ratio display mode.
        player.status = PlayerStatus.RefreshStatus.INSTANCE
        model.sendDeviceEventFor(ItemUpdateEvent(player, DisplayMode.RATIO))
    }
}
