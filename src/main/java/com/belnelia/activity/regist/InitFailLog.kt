/*
 * Hides loading and logs the error code and description; no toast is shown.
 */
package com.belnelia.activity.regist

import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG

suspend fun SearchManualActivity.initFailLog(error: WiseError) {
        hideLoading()
        LOG.e("API Error!!!! ", error.code, error.description)
    }
