/*
 * Once device details arrive, checks on an IO context whether any of the device's MAC addresses is
 * already stored. An unknown device goes on to the model's device-list fetch, and a known one ends
 * with a toast and hidden views.
 */
package com.belnelia.viewmodel.register

import com.priveria.wisenetmobile.android.R
import com.belnelia.activity.register.manual.SearchManualActivity
import info.DeviceDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.proxy.DeviceSession

internal class DeviceInfoSuccessHandler(
    private val model: SearchManualViewModel,
    private val device: DeviceSession,
    private val ip: String,
    private val detail: DeviceDetail
) {
    suspend fun run() {
        val isRegistered =
            withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
                RegisteredCheckJob(ip, device, detail).run()
            }
        if (!isRegistered) {
            model.fetchDeviceList(device)
        } else {
            model.toastLiveData.postValue(model.applicationOf.getString(R.string.lang_already_regist_device))
            model.stateLiveData.postValue(SearchManualActivity.ViewState.HIDE_ALL)
        }
    }
}
