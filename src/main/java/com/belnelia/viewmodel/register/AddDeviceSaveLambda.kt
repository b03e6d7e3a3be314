/*
 * Serves as the completion callback given to addDeviceWithAllChannel: it blocks the calling thread
 * until the device repository has updated the stored device, and only then launches
 * AddDeviceSavedCoroutine on the main dispatcher in the shared scope.
 */
package com.belnelia.viewmodel.register

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.model.ScanItem.ChildScanItem
import app.proxy.DeviceSession

internal class AddDeviceSaveLambda(
    private val model: ScanViewModel,
    private val device: DeviceSession,
    private val scope: CoroutineScope,
    private val child: ChildScanItem
) : Function0<Unit> {
    override fun invoke() {
        runBlocking { model.getDeviceRepositoryOf().updateDevice(device) {} }
        scope.launch(Dispatchers.Main) {
            AddDeviceSavedCoroutine(model, child).run()
        }
    }
}
