/*
 * Handles a failed live preparation. For MEDIA_DVR_MAX_LOGIN_USER only, it publishes a
 * DeviceEvent, marks the selected item prepared and sends a TimestampEvent. Every error is then
 * reported to analytics.
 */
package com.belnelia.activity.play

import app.analytics.AnalyticsLogger
import app.proxy.DeviceSession
import app.ui.events.DeviceEvent
import app.ui.events.TimestampEvent
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG

internal suspend fun PlayViewModel.prepareLiveErrorCoroutine(
    error: WiseError,
    device: DeviceSession,
) {
    LOG.d("===> PLAY prepareLive error", error)
    if (error == WiseError.MEDIA_DVR_MAX_LOGIN_USER) {
        val state = getSelectedData()
        sendDeviceEventFor(DeviceEvent(device))
        state.isPrepared = true

        sendDeviceEventFor(TimestampEvent(device.deviceId))
    }
    AnalyticsLogger.reporter.reportFailStartLive(device, error)
}
