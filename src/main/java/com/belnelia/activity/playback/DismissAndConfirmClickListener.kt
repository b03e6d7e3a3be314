/*
 * Click handler that closes the confirm dialog and then reopens the activity's radio dialog with
 * the given options and listener.
 */
package com.belnelia.activity.playback

import android.view.View
import kotlin.jvm.internal.Ref
import t8.ConfirmDialog

internal class DismissAndConfirmClickListener(
    private val radioDialog: ConfirmDialog,
    private val playbackActivity: PlaybackActivity,
    private val dstOptions: ArrayList<String>,
    private val selectedRef: Ref.IntRef,
    private val optionListener: OverlapSelectionListener
) : (View) -> Unit {
    override fun invoke(view: View) {
        radioDialog.dismiss()
        // selectedRef is read at click time, so the reopened dialog preselects whatever index was
        // stored last.
        playbackActivity.showRadioDialog(playbackActivity, dstOptions, selectedRef.element, optionListener)
    }
}
