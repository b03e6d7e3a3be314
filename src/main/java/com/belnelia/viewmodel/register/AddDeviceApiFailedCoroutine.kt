/*
 * Reports a failed device connection with the fixed error WiseError.API_NG: the view model first
 * marks the child item under its header as failed, then records the scan error for the device.
 */
package com.belnelia.viewmodel.register

import com.belnelia.common.WiseError
import app.model.ScanItem.ChildScanItem
import app.model.ScanItem.HeaderScanItem
import app.proxy.DeviceSession

internal class AddDeviceApiFailedCoroutine(
    private val model: ScanViewModel,
    private val header: HeaderScanItem,
    private val child: ChildScanItem,
    private val device: DeviceSession
) {
    suspend fun run() {
        val error = WiseError.API_NG
        model.onConnectFailedOf(header, child, error)
        model.reportScanErrorOf(device, error)
    }
}
