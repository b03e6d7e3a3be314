/*
 * Logs the error from a device-info request and reports it: the view model marks the child item
 * under its header as failed, then records the scan error for the device.
 */
package com.belnelia.viewmodel.register

import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import app.model.ScanItem.ChildScanItem
import app.model.ScanItem.HeaderScanItem
import app.proxy.DeviceSession

internal class DeviceInfoErrorCoroutine(
    private val error: WiseError,
    private val model: ScanViewModel,
    private val header: HeaderScanItem,
    private val child: ChildScanItem,
    private val device: DeviceSession
) {
    suspend fun run() {
        LOG.e("Device: API Error1!!!! ", error)
        model.onConnectFailedOf(header, child, error)
        model.reportScanErrorOf(device, error)
    }
}
