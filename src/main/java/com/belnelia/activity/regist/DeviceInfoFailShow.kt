/*
 * Hides loading first, then toasts a message built from the error's description and code.
 */
package com.belnelia.activity.regist

import com.belnelia.common.WiseError

suspend fun SearchManualActivity.deviceInfoFailShow(error: WiseError) {
        hideLoading()
        showToast(getErrorMessageOf(error.description, error.code))
    }
