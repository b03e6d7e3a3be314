/*
 * Handles the device's reply to a push unregister request. On success it drops the device from the
 * stored push devices and reloads devices for the uid. On error it logs, hides the loading dialog
 * and shows a toast.
 */
package com.belnelia.viewmodel.register

import com.belnelia.activity.register.manual.SearchManualActivity
import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG
import com.belnelia.settings.AppPreferences
import app.net.ResponseHandler
import app.proxy.DeviceSession

class PushUnregisterCallback(
    private val device: DeviceSession,
    private val model: SearchManualViewModel,
    private val uid: String
) :
    ResponseHandler<String>() {
    /**
     * The device answers on a worker thread, so the values are posted.
     */
    override fun onError(error: WiseError) {
        LOG.e(error)
        model.stateLiveData.postValue(SearchManualActivity.ViewState.HIDE_DIALOG_LOADING)
        model.toastLiveData.postValue("Push Unregist Error")
    }

    /**
     * The reply body in objects is not read, so any successful reply counts.
     */
    override fun onItem(objects: String) {
        AppPreferences.removePushDevice(device.deviceId.toLong())
        model.reloadDeviceFor(uid)
    }
}
