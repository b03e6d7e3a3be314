/*
 * On an init device-info failure, hides all views and toasts the formatted description and code,
 * with no session to report against.
 */
package com.belnelia.viewmodel.register

import com.belnelia.activity.register.manual.SearchManualActivity
import com.belnelia.common.WiseError

internal class InitDeviceInfoFailHandler(
    private val model: SearchManualViewModel,
    private val e: WiseError
) {
    fun run() {
        model.stateLiveData.postValue(SearchManualActivity.ViewState.HIDE_ALL)
        model.toastLiveData.postValue(
            model.formatErrorMessageFor(
                e.description,
                e.code
            )
        )
    }
}
