/*
 * Hides loading, then toasts the invalid id/password text when the exception message equals the
 * NETWORK_UNAUTHORIZED name; any other message gives a fixed cloud error.
 */
package com.belnelia.activity.regist

import com.priveria.wisenetmobile.android.R
import com.belnelia.common.WiseError
import util.DateUtil2

suspend fun SearchManualActivity.modelInfoFail(
        exception: Exception
    ) {
        hideLoading()

        val errerMsg =
            if (exception.message.equals(WiseError.NETWORK_UNAUTHORIZED.name))
                DateUtil2.getString(R.string.lang_id_pw_invalid)
            else "Cloud Regist Error"

        showToast(errerMsg)
    }
