/*
 * Maps a failure onto the adapter's error display for one search entry. Unauthorized and
 * login-attempt-exceeded errors are shown unchanged, and every other error is shown as
 * CLOUD_REGIST_ERROR.
 */
package com.belnelia.activity.regist

import com.belnelia.common.WiseError

internal fun SearchAutoActivity.clickFailCoroutine(error: WiseError, info : SearchAutoActivity.SearchInfo) {
    when{
        error == WiseError.NETWORK_UNAUTHORIZED -> {
            searchAutoAdapter.showError(info, WiseError.NETWORK_UNAUTHORIZED)
        }
        error == WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED -> {
            searchAutoAdapter.showError(info, WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED)
        }
        else-> {
            searchAutoAdapter.showError(info, WiseError.CLOUD_REGIST_ERROR)
        }
    }
}
