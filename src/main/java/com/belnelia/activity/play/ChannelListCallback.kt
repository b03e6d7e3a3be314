/*
 * Hands the result of a preset list request to a suspended coroutine, resuming it with the
 * received list or, when onError is called, with an empty list.
 */
package com.belnelia.activity.play

import model.PresetInfo
import app.net.ResponseHandler
import com.belnelia.common.WiseError
import kotlinx.coroutines.CancellableContinuation

class ChannelListCallback(private val continuation: CancellableContinuation<List<PresetInfo>>) :
    ResponseHandler<ArrayList<PresetInfo>>() {

    override fun onError(error: WiseError) {
        continuation.resume(emptyList()) { }
    }

    override fun onItem(receiveData: ArrayList<PresetInfo>) {
        continuation.resume(receiveData) { }
    }
}
