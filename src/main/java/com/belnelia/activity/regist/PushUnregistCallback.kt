/*
 * Handles the reply to a push unregistration request for the activity's current device.
 */
package com.belnelia.activity.regist

import callback.ModelCallback
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import settings.AppSettings

class PushUnregistCallback(
    private val activity: SearchManualActivity
) : ModelCallback<String>() {

    /**
     * Records the device as selected and clears its pushId before moving on to fetch model info.
     */
    override fun onSuccess(objects: String) {
        AppSettings.setSelectedDeviceId(activity.deviceOf().deviceId.toLong())
        activity.deviceOf().pushId = ""
        activity.fetchModelInfoOf()
    }

    override fun onFail(error: WiseError) {
        LOG.e(error)
        activity.hideLoading()
        activity.showToast("Push Unregist Error")
    }
}
