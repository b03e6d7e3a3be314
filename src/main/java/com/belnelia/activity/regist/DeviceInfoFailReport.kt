/*
 * Toasts a message built from the error's description and code, then hides loading.
 */
package com.belnelia.activity.regist

import com.belnelia.common.WiseError

suspend fun SearchManualActivity.deviceInfoFailReport(error:WiseError){
        showToast(getErrorMessageOf(error.description, error.code))
        hideLoading()
    }
