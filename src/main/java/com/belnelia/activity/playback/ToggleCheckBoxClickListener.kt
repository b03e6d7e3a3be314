/*
 * Click handler that inverts the popup's checkbox state; it does nothing when the binding has no
 * checkbox.
 */
package com.belnelia.activity.playback

import android.view.View
import app.databinding.SettingsBindingBase as PopupBinding

internal class ToggleCheckBoxClickListener(
    private val binding: PopupBinding
) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.checkBox?.let { it.isChecked = !it.isChecked }
    }
}
