/*
 * Logs a device API error's code and description, then shows that same error on the search entry.
 */
package com.belnelia.activity.regist

import com.belnelia.common.WiseError
import com.belnelia.common.log.LOG

internal fun SearchAutoActivity.deviceInfoErrorCoroutine(error: WiseError , info: SearchAutoActivity.SearchInfo) {
    LOG.e("Device: API Error1!!!! ", error.code, error.description)
    searchAutoAdapter.showError(info, error)
}
