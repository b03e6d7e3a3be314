/*
 * Reports a failed device registration with a connection-error toast and hides the loading dialog.
 */
package com.belnelia.viewmodel.register

import com.belnelia.activity.register.manual.SearchManualActivity

suspend fun SearchManualViewModel.registerDeviceFail(){
    toastLiveData.value = "Connection Error"
    stateLiveData.value = SearchManualActivity.ViewState.HIDE_DIALOG_LOADING
}
