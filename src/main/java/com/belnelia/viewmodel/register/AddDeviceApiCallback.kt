/*
 * Routes the outcome of an add-device request to one of two coroutine objects: a failure goes to
 * AddDeviceFailedCoroutine on the main dispatcher, and a success, with its PlaybackSession list,
 * goes to AddDeviceSuccessCoroutine on the IO dispatcher.
 */
package com.belnelia.viewmodel.register

import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.ScanItem.ChildScanItem
import app.model.ScanItem.HeaderScanItem
import app.net.ResponseHandler
import app.proxy.DeviceSession
import app.proxy.PlaybackSession

internal class AddDeviceApiCallback(
    private val device: DeviceSession,
    private val model: ScanViewModel,
    private val child: ChildScanItem,
    private val header: HeaderScanItem
) : ResponseHandler<ArrayList<PlaybackSession>>() {
    override fun onError(exception: WiseError) {
        CoroutineScope(Dispatchers.Main).launch {
            AddDeviceFailedCoroutine(model, header, child, exception, device).run()
        }
    }

    override fun onItem(arr: ArrayList<PlaybackSession>) {
        LOG.d("Device: API Success!!!!")
        CoroutineScope(Dispatchers.IO).launch {
            // The launched scope is passed on so that the save and retry lambdas built later
            // launch their main-thread work inside it.
            AddDeviceSuccessCoroutine(device, model, arr, child, header).run(this)
        }
    }
}
