/*
 * Applies the result of a push status update. A successful response removes the device, keyed by
 * its name, from the stored push devices and reloads devices for the uid. Otherwise it logs and
 * shows an error.
 */
package com.belnelia.viewmodel.register

import com.belnelia.activity.register.manual.SearchManualActivity
import com.belnelia.common.log.LOG
import com.belnelia.settings.AppPreferences
import app.proxy.DeviceSession
import retrofit2.Response

suspend fun updatePushResult(
    result : Response<Void>?, device: DeviceSession, model: SearchManualViewModel, uid:String
){
    // A null response counts as a failure, the same as a status outside 200–299.
    if(result != null && result.isSuccessful)
    {
        AppPreferences.removeHbirdPushDevice(device.deviceName)
        model.reloadDeviceFor(uid)
    } else {
        LOG.e("push status error")

        model.stateLiveData.value = SearchManualActivity.ViewState.HIDE_DIALOG_LOADING
        model.toastLiveData.value = "Push Unregist Error"
    }

}
