/*
 * Classifies an exception from the model info request by searching its message for error constant
 * names, then shows the matching error on the search entry.
 */
package com.belnelia.activity.regist

import com.belnelia.common.WiseError

/**
 * 카메라 정보 조회 오류
 */
internal fun SearchAutoActivity.modelInfoErrorCoroutine(e: Exception, info: SearchAutoActivity.SearchInfo) {
    // If a message names both constants, unauthorized wins; a null message falls through to
    // CLOUD_REGIST_ERROR.
    when {
        e.message?.contains(WiseError.NETWORK_UNAUTHORIZED.name) == true -> {
            searchAutoAdapter.showError(info, WiseError.NETWORK_UNAUTHORIZED)
        }
        e.message?.contains(WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED.name) == true -> {
            searchAutoAdapter.showError(info, WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED)
        }
        else -> {
            searchAutoAdapter.showError(info, WiseError.CLOUD_REGIST_ERROR)
        }
    }
}
