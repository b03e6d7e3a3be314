/*
 * Reports a failed device connection with the error the caller supplies, first marking the child
 * item under its header as failed in the view model and then recording the scan error for the
 * device.
 */
package com.belnelia.viewmodel.register

import com.belnelia.common.WiseError
import app.model.ScanItem.ChildScanItem
import app.model.ScanItem.HeaderScanItem
import app.proxy.DeviceSession

internal class AddDeviceFailedCoroutine(
    private val model: ScanViewModel,
    private val header: HeaderScanItem,
    private val child: ChildScanItem,
    private val error: WiseError,
    private val device: DeviceSession
) {
    suspend fun run() {
        model.onConnectFailedOf(header, child, error)
        model.reportScanErrorOf(device, error)
    }
}
