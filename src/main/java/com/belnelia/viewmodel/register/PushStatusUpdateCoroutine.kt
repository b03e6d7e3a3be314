/*
 * Sends a push-topic update for one device session through the view model's cloud repository. The
 * response is then handed to updatePushResult on the main thread.
 */
package com.belnelia.viewmodel.register

import app.proxy.DeviceSession
import app.network.interceptor.NetworkException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

internal class PushStatusUpdateCoroutine(
    private val device: DeviceSession,
    private val model: SearchManualViewModel,
    private val deviceName: String
) {
    suspend operator fun invoke() {
        val data = HashMap<String, List<String>>()
        // No topics are enabled, and the device's P2P device id is sent as one entry to disable.
        data["deviceMobilePushStatusTrue"] = emptyList()
        data["deviceMobilePushStatusFalse"] = listOf(device.deviceName)

        // A NetworkException is printed and turned into a null response, so updatePushResult still
        // runs and receives null rather than the call failing.
        val response = try {
            model.cloudRestApiRepository.updatePushTopics(data)
        } catch (exception: NetworkException) {
            exception.printStackTrace()
            null
        }

        // The result handling runs on a new main-dispatcher scope, and invoke returns without
        // waiting for it.
        CoroutineScope(Dispatchers.Main).launch {
            updatePushResult(response, device, model, deviceName)
        }


    }
}
