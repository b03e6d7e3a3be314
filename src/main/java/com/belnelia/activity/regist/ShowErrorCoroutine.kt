/*
 * Hides the progress indicator, then shows an error dialog whose text is built from the error's
 * description and code.
 */
package com.belnelia.activity.regist

import com.belnelia.common.WiseError

class showErrorCoroutine(
    private val activity: SearchManualActivity,
    private val error: WiseError
) {

    suspend fun invoke() {
        activity.hideProgress()
        activity.showErrorDialog(
            SearchManualActivity.getErrorMessageOf(
                activity,
                error.getDescription(),
                error.getCode()
            )
        )
    }
}
