/*
 * Copies the session's auto-reconnect flag, stored as 1 or 0, and its uid onto the stored profile
 * row with the same device id.
 */
package com.belnelia.viewmodel.register

import com.belnelia.db.RoomDb

internal class SaveDeviceInfoTask(private val model: SearchManualViewModel) {
    suspend fun run() {
        val deviceDb =
            RoomDb.getInstance().profileDao().findById(model.device.deviceId.toLong())
        // If no row has that id, nothing is written.
        deviceDb?.let {
            it.setIsSecureTutkConnection(if (model.device.autoReconnect) 1 else 0)
            it.setP2pId(model.device.uid)
            RoomDb.getInstance().profileDao().update(it)
        }
    }
}
