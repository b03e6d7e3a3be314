package com.belnelia.activity.common.player

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.calendar.PopupDialogFragment
import com.priveria.wisenetmobile.android.R

/**
 * Confirm dialog of the player screens: OK runs [ResultCallback], Cancel (shown only with a
 * [CancelCallback]) runs it, and [DismissListener] hears the close either way. A screen that hides
 * the system bars (landscape) gets a full-screen dialog.
 */
object DialogHelper {
    @JvmStatic
    fun showConfirmDialog(
        activity: AppCompatActivity, body: String, confirm: ResultCallback?, cancel: CancelCallback?,
        dismiss: DismissListener?, systemUiVisibility: Int
    ) {
        val builder = PopupDialogFragment.createMessage(activity)
            .setMessage(body)
            .setCancelable(cancel != null)
            .setFullScreen(systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0)
            .setPositiveButtonResId(R.string.lang_ok, object : PopupDialogFragment.PositiveListener {
                override fun onPositive(dialog: PopupDialogFragment) {
                    dialog.dismiss()
                    confirm?.onResult(body)
                }
            })
        if (cancel != null) {
            builder.setNegativeButtonResId(R.string.lang_cancel, object : PopupDialogFragment.NegativeListener {
                override fun onNegative(dialog: PopupDialogFragment) {
                    dialog.dismiss()
                    cancel.onCancel(body)
                }
            })
        }
        if (dismiss != null) {
            builder.setDismissListener(object : PopupDialogFragment.DismissListener {
                override fun onDismiss(dialog: PopupDialogFragment) {
                    dismiss.onDismiss()
                }
            })
        }
        builder.show(activity.supportFragmentManager, "dialog_tag_confirm")
    }
}
