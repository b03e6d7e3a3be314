package com.belnelia.viewmodel.register

import com.priveria.wisenetmobile.android.R
import com.belnelia.activity.register.manual.SearchManualActivity
import info.DeviceDetail
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.o0_2
import kotlinx.coroutines.withContext
import app.proxy.DeviceSession

internal class DeviceInfoSuccessHandler(
    private val model: SearchManualViewModel,
    private val device: DeviceSession,
    private val ip: String,
    private val detail: DeviceDetail
) {
    suspend fun run() {
        // Suspends until the registration lookup returns; that lookup also writes ip into
        // device.address when ip is non-empty.
        val isRegistered =
            withContext(o0_2.a(e1_2.b()).l()) {
                RegisteredCheckJob(ip, device, detail).run()
            }
        // Only an unregistered device goes on to fetch its device list; a known MAC stops here
        // with a toast.
        if (!isRegistered) {
            model.fetchDeviceList(device)
        } else {
            model.toastLiveData.l(model.applicationOf.getString(R.string.lang_already_regist_device))
            model.stateLiveData.l(SearchManualActivity.ViewState.HIDE_ALL)
        }
    }
}
