/*
 * Handles a failed device-info call by hiding all views, toasting the formatted description and
 * code, and then reporting the error against the session.
 */
package com.belnelia.viewmodel.register

import com.belnelia.activity.register.manual.SearchManualActivity
import com.belnelia.common.WiseError
import app.proxy.DeviceSession

internal class DeviceInfoFailHandler(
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
        model.reportErrorFor(device, e)
    }
}
