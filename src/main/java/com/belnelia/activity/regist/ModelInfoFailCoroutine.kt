/*
 * Restores the activity's device after a failed model-info request. It copies the connection
 * values held by the activity back onto the device, hides progress, then shows an error dialog.
 * NETWORK_DEFERENT_DEVICE gets a fixed string, and every other error is turned into text from its
 * description and code.
 */
package com.belnelia.activity.regist

import com.priveria.wisenetmobile.android.R

import com.belnelia.common.WiseError

class modelInfoFailCoroutine(
    private val activity: SearchManualActivity,
    private val error: WiseError
) {

    suspend fun invoke() {

        // Each field is overwritten with the value the activity currently holds for it.
        SearchManualActivity.getDeviceOf(activity).apply {
            deviceName = SearchManualActivity.getDeviceNameOf(activity)
            originId = SearchManualActivity.getOriginIdOf(activity)
            originPassword = SearchManualActivity.getOriginPasswordOf(activity)
            originDdns = SearchManualActivity.getOriginDdnsOf(activity)
            port = SearchManualActivity.getPortOf(activity)
            uid = SearchManualActivity.getUidOf(activity)
            host = SearchManualActivity.getHostOf(activity)
            hostPort = SearchManualActivity.getHostPortOf(activity)
            // The DDNS host is taken from the origin redirect IP.
            ddnsHost = SearchManualActivity.getOriginRedirectIpOf(activity)
            ddnsPort = SearchManualActivity.getDdnsPortOf(activity)
            rtspPort = SearchManualActivity.getRtspPortOf(activity)
            secondaryRtspPort = SearchManualActivity.getSecondaryRtspPortOf(activity)
        }

        activity.hideProgress()
        var errMsg: String
        if (error == WiseError.NETWORK_DEFERENT_DEVICE) {
            errMsg = activity.getString(R.string.lang_differentDevice)
        } else {
            errMsg = SearchManualActivity.getErrorMessageOf(
                activity,
                error.getDescription(),
                error.getCode()
            )
        }
        activity.showErrorDialog(errMsg)
    }
}
