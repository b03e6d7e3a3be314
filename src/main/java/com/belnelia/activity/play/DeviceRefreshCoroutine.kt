/*
 * Runs the isDeviceAlive check for the given device session.
 */
package com.belnelia.activity.play

import app.proxy.DeviceSession

internal suspend fun PlayViewModel.deviceRefreshCoroutine(
    device: DeviceSession,
) {
    isDeviceAlive(device)
}
