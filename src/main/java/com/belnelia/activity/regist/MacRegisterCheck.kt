package com.belnelia.activity.regist

import com.belnelia.db.RoomDb
import item.CameraItem
import model.ChannelModelData

/**
 * Copies a non-empty name field into camera.name, then reports whether any MAC is flagged as
 * already registered.
 */
suspend fun SearchManualActivity.macRegisterCheck(camera: CameraItem, channel: ChannelModelData): Boolean {
        if(binding.nameEdit.text.toString().isNotEmpty()) {
            camera.name = binding.nameEdit.text.toString()
        }

        var isGoDuplicated = false
        // An empty MAC list returns false. The flag is set when a MAC's stored count is
        // 1 or more.
        channel.macList.forEach {
            val duplicated = RoomDb.getInstance().deviceDao2().countByMac(it)
            if(duplicated >= 1) isGoDuplicated = true
        }
        return isGoDuplicated
 }
