/*
 * Deletes the activity's current device and, when the repository's completion callback runs,
 * dismisses the screen.
 */
package com.belnelia.activity.regist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.DeviceRepository

class DeleteDeviceAction(private val activity: SearchManualActivity) : () -> Unit {
    override fun invoke() {
        DeviceRepository.deleteDevice(activity.deviceOf().deviceId.toLong()) {
            // Switches to the main thread before touching the activity's views and lifecycle.
            CoroutineScope(Dispatchers.Main).launch {
                activity.hideLoading()
                activity.finish()
            }
        }
    }
}
