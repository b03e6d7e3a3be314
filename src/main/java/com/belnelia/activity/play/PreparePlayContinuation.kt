/*
 * Runs after play preparation. In live mode, it starts a live session for the focused item when
 * that item is connected but not yet playing, and enables audio on the selected item's player. It
 * then stores the device's connection type name in its profile. The profile step runs whether or
 * not an item was found.
 */
package com.belnelia.activity.play

import com.belnelia.common.log.LOG
import com.belnelia.db.RoomDb
import app.player.model.PlayerDataModel
import app.proxy.DeviceSettings
import com.belnelia.settings.AppPreferences
import activity.play.PlayMode
import activity.play.PlayerStatus

internal suspend fun preparePlayContinuation(
    vm: PlayViewModel,
    deviceSettings: DeviceSettings
) {
    val videoInfo = deviceSettings.listener

    val focusedItem: PlayerDataModel? = vm.findItemById(videoInfo.channelId)
    focusedItem?.let { item ->
        if (vm.playMode == PlayMode.LIVE && item.getStatus() !is PlayerStatus.NotConnectedStatus) {
            LOG.d("===> PLAY prepareLive done", item.getChannel()?.channelId, item.getStatus().getKey())

            if (item.getStatus() !is PlayerStatus.PlayStatus) {
                // A layout size of 4 gives two videos, with the stream option taken from
                // preferences; a size of 1 gives one video with the option off.
                val nVideo = if (vm.layoutMode.size > 1) 2 else 1
                deviceSettings.enabled = AppPreferences.isStreamOptionEnabled() && vm.layoutMode.size != 1
                item.getPlayer()?.startLiveSession(
                    deviceSettings, nVideo, AppPreferences.getStreamOption(), item.getPosition()
                )
            }
            vm.getSelectedData().getPlayer()?.setAudioPlayEnabled(true)
        }
    }

    val profileDao = RoomDb.getInstance().profileDao()

    // remember the device's current mode in its stored profile
    profileDao.findById(videoInfo.deviceId)?.let { profile ->
        profile.setSelected(videoInfo.device.connectionType.name)
        val updateDao = RoomDb.getInstance().profileDao()
        updateDao.update(profile)
    }
}
