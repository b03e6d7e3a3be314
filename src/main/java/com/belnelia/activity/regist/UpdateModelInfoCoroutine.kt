/*
 * Saves model info for the activity's device. Only when that save calls back does it log a
 * registration event (if analytics is enabled), update the stored device, set the activity result
 * and close the activity.
 */
package com.belnelia.activity.regist

import d8.AnalyticsLogger

import java.util.Locale

import y8.DeviceManager
import y8.DeviceRepository

class updateModelInfoCoroutine(
    private val activity: SearchManualActivity
) {

    suspend fun invoke() {
        SearchManualActivity.getDeviceOf(activity).let { device ->
            DeviceManager.saveModelInfo(device) {
                if (AnalyticsLogger.isEnabled()) {
                    AnalyticsLogger.logRegistration(
                        model = device.deviceModel,
                        connectionType = device.connectType.name.lowercase(Locale.getDefault()),
                        inputMethod = SearchManualActivity.getOriginConnectTypeOf(activity).name.lowercase(Locale.getDefault())
                    )
                }
                DeviceRepository.update(device)
                activity.apply {
                    setDeviceResult()
                    finish()
                }
            }
        }
    }
}
