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
        // An empty ip leaves the session's existing address untouched.
        if (ip.isNotEmpty()) {
            device.address = ip
        }

        // Every MAC is checked even after a match; an empty list returns false.
        for (it in detail.macs) {
            // A result of 1 means this MAC is already stored
            if (RoomDb.getInstance().macDao().exists(it) == 1) {
                isAlreadyRegistered = true
            }
        }
        return isAlreadyRegistered
    }
}
