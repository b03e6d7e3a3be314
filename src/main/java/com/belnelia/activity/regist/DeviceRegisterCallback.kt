/*
 * Receives DeviceInfo.Callback results for one camera during registration. A host result continues
 * the flow by requesting the camera's model info on an IO coroutine, while a failure hides
 * progress and toasts a message chosen by error type.
 */
package com.belnelia.activity.regist

import camera.CameraItem
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import device.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.DateUtil2

class DeviceRegisterCallback(
    private val activity: SearchManualActivity,
    private val device: CameraItem
) : DeviceInfo.Callback {
    override fun onGetHost(guid: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            LOG.d("SSM HOST", guid)
            activity.modelInfoOf(device)
        }
    }

    override fun onFail(error: WiseError) {
        CoroutineScope(Dispatchers.Main).launch {
            val message: String
            activity.hideProgress()
            // Only NETWORK_UNAUTHORIZED maps to the invalid ID/password text; every other error
            // shows the account-block text.
            message = if (error == WiseError.NETWORK_UNAUTHORIZED) {
                DateUtil2.getString(R.string.lang_id_pw_invalid)
            } else {
                DateUtil2.getString(R.string.lang_error_account_block)
            }
            activity.showToast(message)
        }
    }
}
