/*
 * Runs after a device registers successfully: it logs the device to analytics when the session
 * allows, saves its channel order in the background, and opens the device detail screen.
 */
package com.belnelia.activity.regist

import analytics.AnalyticsLogger
import camera.CameraItem
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.ChannelOrderRepository

class RegisterSuccessAction(
    private val device: CameraItem,
    private val scope: CoroutineScope,
    private val activity: SearchManualActivity
) : () -> Unit {
    override fun invoke() {
        AnalyticsLogger.session.let { session ->
            if (session.isEnabled) {
                session.logDevice(
                    device.deviceModel,
                    device.deviceType.name.lowercase(Locale.getDefault()),
                    device.extra
                )
            }
        }
        // Runs as its own job on the scope's dispatcher, so showing details does not wait for the
        // save.
        scope.launch { ChannelOrderRepository.saveOrder(device, null) }
        scope.launch(Dispatchers.Main) {
            activity.hideLoading()
            activity.showDeviceDetail(device)
        }
    }
}
