/*
 * On an init device-info error, hides all views and only logs the error's code and description; no
 * toast is posted.
 */
package com.belnelia.viewmodel.register

import com.belnelia.activity.register.manual.SearchManualActivity
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG

internal class InitDeviceInfoErrorLogger(
    private val model: SearchManualViewModel,
    private val e: WiseError
) {
    fun run() {
        model.stateLiveData.postValue(SearchManualActivity.ViewState.HIDE_ALL)
        LOG.e("API Error!!!! ", e.code, e.description)
    }
}
