/*
 * Handles a device error during scanning: it logs the code and description, marks the connection
 * as failed, then reports the error for the session.
 */
package com.belnelia.viewmodel.register

import app.model.ScanItem
import app.proxy.DeviceSession
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG

internal fun deviceErrorHandler(
    error: WiseError,
    model: ScanViewModel,
    header: ScanItem.HeaderScanItem,
    child: ScanItem.ChildScanItem,
    session: DeviceSession,
) {
    LOG.e("Device: API Error1!!!! ", error.code, error.description)
    model.onConnectFailedOf(header, child, error)
    model.reportScanErrorOf(session, error)
}
