/*
 * Hides loading, then toasts the invalid id/password text if the message equals the
 * NETWORK_UNAUTHORIZED name; a null or any other message gives the fixed cloud error.
 */
package com.belnelia.activity.regist

import com.priveria.wisenetmobile.android.R
import com.belnelia.common.WiseError
import util.DateUtil2

suspend fun SearchManualActivity.onClickFail(
        e: Exception
    ) {
        hideLoading()
        showToast(
            if (e.message.equals(
                    WiseError.NETWORK_UNAUTHORIZED.name
                )
            )
                DateUtil2.getString(R.string.lang_id_pw_invalid) else "Cloud Regist Error"
        )
    }
