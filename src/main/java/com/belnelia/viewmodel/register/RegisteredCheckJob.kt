package com.belnelia.viewmodel.register

import com.belnelia.db.RoomDb
import info.DeviceDetail
import app.proxy.DeviceSession

internal class RegisteredCheckJob(
    private val ip: String,
    private val device: DeviceSession,
    private val detail: DeviceDetail
) {
    suspend fun run(): Boolean {
        var isAlreadyRegistered = false
        // ip carries the name typed on the manual screen (RegisterHostCallback passes it): a
        // non-empty one becomes the device's name, an empty one leaves the session's name.
        if (ip.isNotEmpty()) {
            device.name = ip
        }

        // Every MAC is checked even after a match; an empty list returns false.
        for (it in detail.macAddresses) {
            // A result of 1 means this MAC is already stored
            if (RoomDb.getInstance().macAddressDao().exists(it) == 1) {
                isAlreadyRegistered = true
            }
        }
        return isAlreadyRegistered
    }
}
