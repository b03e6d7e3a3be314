/*
 * Builds one player model per playback session in list order and appends each one to the view
 * model's player list. The session at the first channel index is made seekable unless the layout
 * is the single view. Each distinct device then gets a recording flag of false. The view model is
 * then told about the whole list and reloads its channel list, and a message is sent if a DVR or
 * UID-connected player is shown in a multi-view layout.
 */
package com.belnelia.activity.play

import app.ui.AppExtensionsKt
import com.priveria.wisenetmobile.android.R
import app.proxy.PlaybackSession
import app.player.model.PlayerDataModel
import activity.play.ViewGrid
import app.ui.events.ItemsEvent
import app.ui.events.MessageEvent
import com.belnelia.common.log.LOG
import device.ConnectionType
import device.DeviceType
import java.util.Calendar

internal suspend fun initPlayerListCoroutine(
    list: List<PlaybackSession>,
    model: PlayViewModel
) {
    list.forEachIndexed { index, channel ->
        val id = channel.channelId
        val playerData = model.createPlayerFor(id, index).let {
            PlayerDataModel(it, channel)
        }
        if (index == model.firstChannel && model.layoutMode != ViewGrid.VIEW_1X1) {
            playerData.isSeekable = true
        }
        // The label shows the device name and the channel name on two lines.
        playerData.url = "${channel.device.name}\n${channel.channelName}"

        model.playerList.add(playerData)
    }
    // distinct leaves one flag per device even when several channels share it.
    list.map { it.deviceId }.distinct().forEach { key ->
        model.recordingFlags[key] = false
    }

    LOG.d(
        "PlayViewModel initPlayerList_1",
        model.playerList.size,
        list.size,
        Calendar.getInstance().timeInMillis,
        model.playbackTime,
        model.playMode
    )
    model.sendDeviceEventFor(ItemsEvent(model.playerList))
    model.reloadChannelList()

    val getList = model.playerList.filter {
        it.channel?.device?.deviceType == DeviceType.DVR ||
                it.channel?.device?.connectionType == ConnectionType.UID
    }
    if (getList.isNotEmpty() && model.layoutMode != ViewGrid.VIEW_1X1) {
        val message: String = AppExtensionsKt.getStringFromRes(R.string.lang_multi_district)
        model.sendDeviceEventFor(MessageEvent(message))
    }
}
