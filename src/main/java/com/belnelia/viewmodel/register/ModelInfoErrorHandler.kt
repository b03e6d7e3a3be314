package com.belnelia.viewmodel.register

import app.model.ScanItem
import app.proxy.DeviceSession
import com.belnelia.common.WiseError

internal fun modelInfoErrorHandler(
    e: Exception,
    model: ScanViewModel,
    header: ScanItem.HeaderScanItem,
    child: ScanItem.ChildScanItem,
    session: DeviceSession,
) {
    // Finds an error name in the exception message. Unauthorized is checked before
    // login-attempt-exceeded, and any other message becomes CLOUD_REGIST_ERROR.
    val cloudError = when {
        e.message!!.contains(WiseError.NETWORK_UNAUTHORIZED.name) -> WiseError.NETWORK_UNAUTHORIZED
        e.message!!.contains(WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED.name) -> WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED
        else -> WiseError.CLOUD_REGIST_ERROR
    }
    model.onConnectFailedOf(header, child, cloudError)
    model.reportScanErrorOf(session, cloudError)
}
