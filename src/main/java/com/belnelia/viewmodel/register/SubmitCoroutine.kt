/*
 * Starts submitting a scanned device. It may first rewrite the session from a DDNS redirect, then
 * branches on device type: SSM devices request status through SubmitCallback, and others fetch
 * details on a background coroutine.
 */
package com.belnelia.viewmodel.register

import app.model.ScanItem
import app.proxy.DeviceSession
import device.ConnectionType
import device.DeviceType
import app.endpoint.ServerRedirector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun submitCoroutine(
    session: DeviceSession,
    model : ScanViewModel,
    header: ScanItem.HeaderScanItem,
    child : ScanItem.ChildScanItem ) {
    // Resolve the DDNS address into the session's address, port and cloud id.
    if (session.connectionType.equals(ConnectionType.DDNS) && !session.ddnsRedirect.isNullOrEmpty()) {
        val red = ServerRedirector(session.ddnsRedirect)
        // The session fields change only when redirect returns 0; later steps read the changed
        // session.
        if (red.redirect() == 0) {
            session.domain = red.getIp()
            session.remotePort = red.webPort
            session.uid = red.description
        }
    }
    if (session.deviceType.equals(DeviceType.SSM)) {
        session.requestStatus(SubmitCallback(model, header, child, session))
    } else {
        CoroutineScope(Dispatchers.Default).launch {
            submitDeviceHandler(model, header, session,  child)
        }
    }
}
