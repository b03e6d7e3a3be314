package com.belnelia.viewmodel.register

import com.priveria.wisenetmobile.android.R
import com.belnelia.activity.register.manual.SearchManualActivity
import com.belnelia.common.WiseError
import app.proxy.DeviceSession
import ui.getStringFromRes
import zb.g_2

internal class ModelInfoErrorHandler(
    private val model: SearchManualViewModel,
    private val e: Exception,
    private val device: DeviceSession
) {
    fun run() {
        model.stateLiveData.l(SearchManualActivity.ViewState.HIDE_ALL)
        // e.message is tested against the NETWORK_UNAUTHORIZED name; a match reports that error
        // with a credentials toast, anything else reports CLOUD_REGIST_ERROR.
        if (g_2.n(e.message, WiseError.NETWORK_UNAUTHORIZED.name, false, 2, null)) {
            model.reportErrorFor(device, WiseError.NETWORK_UNAUTHORIZED)
            model.toastLiveData.l(R.string.lang_id_pw_invalid.getStringFromRes())
        } else {
            model.reportErrorFor(device, WiseError.CLOUD_REGIST_ERROR)
            model.toastLiveData.l("Cloud Register Error")
        }
    }
}
