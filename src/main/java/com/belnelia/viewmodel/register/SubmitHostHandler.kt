/*
 * Handles the SSM status URL by logging it, then fetches device details for the child; the URL is
 * not passed on.
 */
package com.belnelia.viewmodel.register

import app.model.ScanItem
import app.proxy.DeviceSession
import com.belnelia.common.log.LOG

internal fun submitHostHandler(
    url: String?,
    model: ScanViewModel,
    header: ScanItem.HeaderScanItem,
    session: DeviceSession,
    child: ScanItem.ChildScanItem,
) {
    LOG.d("SSM Host", url)
    model.fetchDeviceDetails(header, child, child)
}
