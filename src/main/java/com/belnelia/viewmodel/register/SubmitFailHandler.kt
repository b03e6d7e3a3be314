/*
 * Reports a failed submit by marking the header and child connection as failed, then reporting the
 * error for the session.
 */
package com.belnelia.viewmodel.register

import app.model.ScanItem
import app.proxy.DeviceSession
import com.belnelia.common.WiseError

internal fun submitFailHandler(
    model: ScanViewModel,
    header: ScanItem.HeaderScanItem,
    child: ScanItem.ChildScanItem,
    error: WiseError,
    session: DeviceSession,
) {
    model.onConnectFailedOf(header, child, error)
    model.reportScanErrorOf(session, error)
}
