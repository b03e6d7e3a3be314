/*
 * Handles a device-info error by hiding the screen's views and posting a toast built from the
 * error's description and code.
 */
package com.belnelia.viewmodel.register

import com.belnelia.activity.register.manual.SearchManualActivity
import com.belnelia.common.WiseError
import app.proxy.DeviceSession

internal class DeviceInfoErrorHandler(
    private val model: SearchManualViewModel,
    private val e: WiseError,
    private val device: DeviceSession
) {
    fun run() {
        model.stateLiveData.postValue(SearchManualActivity.ViewState.HIDE_ALL)
        model.toastLiveData.postValue(
            model.formatErrorMessageFor(
                e.description,
                e.code
            )
        )
        // Runs after the toast is posted and passes both the session and the error to the model's
        // reporting.
        model.reportErrorFor(device, e)
    }
}
