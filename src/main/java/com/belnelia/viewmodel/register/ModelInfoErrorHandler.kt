/*
 * Turns a cloud-registration exception into a WiseError by searching the exception's message for
 * error names, then reports it to the scan or manual-search view model. The scan path recognises
 * two named errors, while the manual class recognises only unauthorized.
 */
package com.belnelia.viewmodel.register

import app.model.ScanItem
import app.proxy.DeviceSession
import com.belnelia.common.WiseError
import com.priveria.wisenetmobile.android.R
import com.belnelia.activity.register.manual.SearchManualActivity
import app.ui.AppExtensionsKt

internal fun modelInfoErrorHandler(
    e: Exception,
    model: ScanViewModel,
    header: ScanItem.HeaderScanItem,
    child: ScanItem.ChildScanItem,
    session: DeviceSession,
) {
    // The checks run in order, so a message containing both names maps to NETWORK_UNAUTHORIZED;
    // any other message falls back to CLOUD_REGIST_ERROR.
    val cloudError = when {
        e.message!!.contains(WiseError.NETWORK_UNAUTHORIZED.name) -> WiseError.NETWORK_UNAUTHORIZED
        e.message!!.contains(WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED.name) -> WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED
        else -> WiseError.CLOUD_REGIST_ERROR
    }
    model.onConnectFailedOf(header, child, cloudError)
    model.reportScanErrorOf(session, cloudError)
}

internal class ModelInfoErrorHandler(
    private val model: SearchManualViewModel,
    private val e: Exception,
    private val device: DeviceSession
) {
    fun run() {
        // Hides every view part before the toast is posted; postValue lets run be called off the
        // main thread.
        model.stateLiveData.postValue(SearchManualActivity.ViewState.HIDE_ALL)
        if (e.message!!.contains(WiseError.NETWORK_UNAUTHORIZED.name)) {
            model.reportErrorFor(device, WiseError.NETWORK_UNAUTHORIZED)
            model.toastLiveData.postValue(AppExtensionsKt.getStringFromRes(R.string.lang_id_pw_invalid))
        } else {
            model.reportErrorFor(device, WiseError.CLOUD_REGIST_ERROR)
            model.toastLiveData.postValue("Cloud Register Error")
        }
    }
}
