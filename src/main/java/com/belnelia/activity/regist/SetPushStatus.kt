/*
 * Turns off mobile push for the current device on the server, then continues to model info on
 * success or reports an error.
 */
package com.belnelia.activity.regist

import com.belnelia.common.log.LOG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.AppSettings

internal suspend fun SearchManualActivity.setPushStatus() {
    val param = HashMap<String, List<String>>()
    // An empty true-list and a one-item false-list disable push only for this hbird device.
    param["deviceMobilePushStatusTrue"] = emptyList()
    param["deviceMobilePushStatusFalse"] = listOf(deviceOf().hbirdDeviceId)
    val res = userManageServiceOf().putPushStatus(param)
    CoroutineScope(Dispatchers.Main).launch {
        if (res.isSuccessful) {
            AppSettings.saveHbirdDeviceId(deviceOf().hbirdDeviceId)
            fetchModelInfoOf()
        } else {
            LOG.e("push status error")
            hideLoading()
            showToast("Push Unregist Error")
        }
    }
}
