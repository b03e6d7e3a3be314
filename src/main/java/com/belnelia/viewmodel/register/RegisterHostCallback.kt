/*
 * Receives the result of connecting to a device host during manual registration. A reported url
 * starts a coroutine on the IO dispatcher that fetches model info for the device under the given
 * name. An error hides all views on the main thread, shows a credential or account-block message
 * and reports the error to the view model.
 */
package com.belnelia.viewmodel.register

import com.priveria.wisenetmobile.android.R
import com.belnelia.activity.register.manual.SearchManualActivity
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import app.proxy.DeviceSession
import app.ui.AppExtensionsKt
import device.DeviceConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterHostCallback(
    private val model: SearchManualViewModel,
    private val device: DeviceSession,
    private val name :String
) : DeviceConnection.ConnectionCallback {

    override fun onUrl(url: String) {
        CoroutineScope(Dispatchers.IO).launch {
            LOG.d("SSM HOST", url)
            model.fetchModelInfoFor(device, name)
        }
    }

    override fun onError(error: WiseError) {
        CoroutineScope(Dispatchers.Main).launch {
            model.stateLiveData.value = SearchManualActivity.ViewState.HIDE_ALL

            // Only NETWORK_UNAUTHORIZED maps to the invalid id/password text; every other error
            // shows the account-block text.
            model.toastLiveData.value = if (error == WiseError.NETWORK_UNAUTHORIZED){
                AppExtensionsKt.getStringFromRes(R.string.lang_id_pw_invalid)
            }else {
                AppExtensionsKt.getStringFromRes(R.string.lang_error_account_block)
            }

            model.reportErrorFor(device, error)
        }
    }
}
