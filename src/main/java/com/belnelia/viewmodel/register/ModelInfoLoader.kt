/*
 * Connects a scanned device, first registering it with the cloud when the session has a non-empty
 * uid; other sessions connect directly.
 */
package com.belnelia.viewmodel.register

import app.model.ScanItem
import app.proxy.DeviceSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun modelInfoLoader(
    session: DeviceSession,
    model: ScanViewModel,
    header: ScanItem.HeaderScanItem,
    child: ScanItem.ChildScanItem,
) {
    // A null uid counts as empty here, so it takes the direct-connect path.
    val isZcloud = session.uid?.isNotEmpty() == true
    if (!isZcloud) {
        model.callConnectDeviceWithFallback(header, session, child)
        return
    }
    // Register with the cloud before connecting; failures are reported on the main thread.
    try {
        model.cloudRepository.registerDevice(session)
        // Runs only if registerDevice returned without throwing; an exception from either call
        // goes to the catch.
        model.callConnectDeviceWithFallback(header, session, child)
    } catch (e: Exception) {
        CoroutineScope(Dispatchers.Main).launch {
            modelInfoErrorHandler(e, model, header, child, session)
        }
    }
}
