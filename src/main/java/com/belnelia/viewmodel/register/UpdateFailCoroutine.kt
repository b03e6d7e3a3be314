/*
 * Handles a failed update during manual registration by hiding all views and showing a toast.
 */
package com.belnelia.viewmodel.register

import com.priveria.wisenetmobile.android.R
import com.belnelia.activity.register.manual.SearchManualActivity
import com.belnelia.common.WiseError
import app.ui.AppExtensionsKt

fun updateFail(viewModel: SearchManualViewModel, e: Exception) {
    viewModel.apply {
        this.stateLiveData.value = SearchManualActivity.ViewState.HIDE_ALL

        // Matches when the exception message equals the enum name. For example, the message
        // "NETWORK_UNAUTHORIZED" gives the id/password text, while a null message gives "Cloud
        // Register Error".
        toastLiveData.value = if (e.message.equals(
                WiseError.NETWORK_UNAUTHORIZED.name
            )
        ) {
            AppExtensionsKt.getStringFromRes(R.string.lang_id_pw_invalid)
        } else {
            "Cloud Register Error"
        }
    }
}
