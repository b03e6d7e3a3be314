/*
 * Toasts a fixed connection error and hides the activity's loading indicator.
 */
package com.belnelia.activity.regist

internal fun SearchManualActivity.showConnectionError() {
    showToast("Connection Error")
    hideLoading()
}
