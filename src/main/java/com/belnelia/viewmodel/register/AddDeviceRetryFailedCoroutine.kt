/*
 * Reports a failed device connection with the fixed error WiseError.NETWORK_HBIRD_REGIST_ERROR,
 * marking the child item failed before recording the scan error; AddDeviceRetryLambda launches it
 * on the main dispatcher.
 */
package com.belnelia.viewmodel.register

import com.belnelia.common.WiseError
import app.model.ScanItem.ChildScanItem
import app.model.ScanItem.HeaderScanItem
import app.proxy.DeviceSession

internal class AddDeviceRetryFailedCoroutine(
    private val model: ScanViewModel,
    private val header: HeaderScanItem,
    private val child: ChildScanItem,
    private val device: DeviceSession
) {
    suspend fun run() {
        val error = WiseError.NETWORK_HBIRD_REGIST_ERROR
        model.onConnectFailedOf(header, child, error)
        model.reportScanErrorOf(device, error)
    }
}
