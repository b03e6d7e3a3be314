/*
 * Receives the status result of a submit. A URL continues on the Default dispatcher to fetch
 * device details, while an error is reported as a connect failure on the Main dispatcher.
 */
package com.belnelia.viewmodel.register

import app.model.ScanItem
import app.proxy.DeviceSession
import com.belnelia.common.WiseError
import device.DeviceConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SubmitCallback(
    private val model: ScanViewModel,
    private val header: ScanItem.HeaderScanItem,
    private val child: ScanItem.ChildScanItem,
    private val session: DeviceSession,
) : DeviceConnection.ConnectionCallback {
    /**
     * The url may be null; downstream it is only logged.
     */
    override fun onUrl(url: String?) {
        CoroutineScope(Dispatchers.Default).launch {
            submitHostHandler(url, model, header, session ,child,)
        }
    }

    override fun onError(error: WiseError) {
        CoroutineScope(Dispatchers.Main).launch {
            submitFailHandler(model,header,child,error,session,)
        }
    }
}
