/*
 * Continues a non-SSM submit by asking the scan view model to fetch details for the child item.
 */
package com.belnelia.viewmodel.register

import app.model.ScanItem
import app.proxy.DeviceSession

internal fun submitDeviceHandler(
    model: ScanViewModel,
    header: ScanItem.HeaderScanItem,
    session: DeviceSession,
    child: ScanItem.ChildScanItem,
) {
    model.fetchDeviceDetails(header, child, child)
}
