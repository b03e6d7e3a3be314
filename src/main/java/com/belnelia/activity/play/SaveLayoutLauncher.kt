/*
 * No-argument function that, when invoked, launches a coroutine in the view model's scope to
 * announce the saved layout; nothing is saved here.
 */
package com.belnelia.activity.play

import app.ui.AppExtensionsKt
import androidx.lifecycle.viewModelScope
import app.ui.events.MessageEvent
import com.priveria.wisenetmobile.android.R
import kotlinx.coroutines.launch

internal class SaveLayoutLauncher(
    private val model: PlayViewModel,
    private val layoutName: String
) : () -> Unit {

    override fun invoke() {
        launchSaveLayout()
    }

    fun launchSaveLayout() {
        model.viewModelScope.launch {
            model.sendDeviceEventFor(
                MessageEvent(
                    String.format(
                        AppExtensionsKt.getStringFromRes(R.string.lang_be_saved_layout),
                        layoutName
                    )
                )
            )
        }
    }
}
