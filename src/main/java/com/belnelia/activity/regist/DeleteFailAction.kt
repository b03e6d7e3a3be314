/*
 * Reports a failed device deletion: on the main thread it hides the activity's loading indicator
 * and shows a localized failure toast.
 */
package com.belnelia.activity.regist

import com.priveria.wisenetmobile.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.DateUtil2

class DeleteFailAction(private val activity: SearchManualActivity) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.Main).launch {
            activity.hideLoading()
            activity.showToast(
                DateUtil2.getString(R.string.lang_delete_fail)
            )
        }
    }
}
