/*
 * Copies the device's active flag (as 1 or 0) and status onto its stored channel row; nothing is
 * written when no row matches the device id.
 */
package com.belnelia.activity.regist

import com.belnelia.db.RoomDb
import entity.ChannelEntity

suspend fun SearchManualActivity.initSuccessUpdate() {

        val channelData = RoomDb.getInstance().channelDao().getByDeviceId(mDevice.deviceId.toLong()) as ChannelEntity?

        if (channelData != null) {
            channelData.setActive(if (mDevice.isActive) 1 else 0)
            channelData.setStatus(mDevice.status)
            RoomDb.getInstance().channelDao().update(
                channelData
            )
        }
    }
