/*
 * Wraps the failure callback given to addDeviceWithAllChannel as a no-argument function; each call
 * launches AddDeviceRetryFailedCoroutine on the main dispatcher in the scope handed down from
 * AddDeviceApiCallback, so the view model updates run on the main thread.
 */
package com.belnelia.viewmodel.register

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.ScanItem.ChildScanItem
import app.model.ScanItem.HeaderScanItem
import app.proxy.DeviceSession

internal class AddDeviceRetryLambda(
    private val scope: CoroutineScope,
    private val model: ScanViewModel,
    private val header: HeaderScanItem,
    private val child: ChildScanItem,
    private val device: DeviceSession
) : Function0<Unit> {
    override fun invoke() {
        scope.launch(Dispatchers.Main) {
            AddDeviceRetryFailedCoroutine(model, header, child, device).run()
        }
    }
}
