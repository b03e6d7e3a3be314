/*
 * Ends a failed server registration by hiding loading and showing a long, fixed-text toast.
 */
package com.belnelia.activity.regist

import android.widget.Toast

class RegisterFailureAction(private val activity: SearchManualActivity) : () -> Unit {
    override fun invoke() = activity.run {
        hideLoading()
        Toast.makeText(
            contextOf(), "fail regist server",
            Toast.LENGTH_LONG
        ).show()
    }
}
