/*
 * Hands the result of an alarm output list request to a suspended coroutine, resuming it with an
 * empty list when onError is called.
 */
package com.belnelia.activity.play

import model.AlarmOutputData
import app.net.ResponseHandler
import com.belnelia.common.WiseError
import kotlinx.coroutines.CancellableContinuation

class PlayListCallback(private val continuation: CancellableContinuation<List<AlarmOutputData>>) :
    ResponseHandler<ArrayList<AlarmOutputData>>() {

    override fun onError(error: WiseError) {
        continuation.resume(emptyList()) { }
    }

    override fun onItem(receiveData: ArrayList<AlarmOutputData>) {
        continuation.resume(receiveData) { }
    }
}
