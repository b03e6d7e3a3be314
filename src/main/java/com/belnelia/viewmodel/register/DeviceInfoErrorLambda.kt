/*
 * Handles the outcome of a device-info request as a one-argument function that takes a nullable
 * WiseError.
 */
package com.belnelia.viewmodel.register

import com.belnelia.common.WiseError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.ScanItem.ChildScanItem
import app.model.ScanItem.HeaderScanItem
import app.proxy.DeviceSession

internal class DeviceInfoErrorLambda(
    private val model: ScanViewModel,
    private val header: HeaderScanItem,
    private val device: DeviceSession,
    private val child: ChildScanItem
) : Function1<WiseError?, Unit> {
    override fun invoke(p1: WiseError?) {
        // With no error, the flow continues straight to callConnectDeviceWithFallback on whatever
        // thread invoked this function.
        if (p1 == null) {
            model.callConnectDeviceWithFallback(header, device, child)
        } else {
            // Any error is reported from a new main-dispatcher scope through
            // DeviceInfoErrorCoroutine, which keeps the view model updates on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                DeviceInfoErrorCoroutine(p1, model, header, child, device).run()
            }
        }
    }
}
