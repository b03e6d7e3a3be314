/*
 * Collects an ID and password and starts registration of the device list held in a QRViewModel
 * scoped to the host activity, so every getViewModel call returns that activity's single instance.
 * setupViews binds the layout to the view model, marks both fields as required, tints the password
 * icon on focus and starts observing registerState to pick the hint text. onResume makes this
 * fragment the device adapter's selection listener. Tapping a device removes it while its status
 * is GENERAL or shows its error message when it is FAILED.
 */
package app.qr

import android.content.res.ColorStateList
import android.view.View
import app.base.BaseFragment
import app.databinding.QrBinding
import app.model.QrDeviceItem as DeviceItem
import app.ui.AppExtensionsKt
import com.priveria.wisenetmobile.android.R
import com.belnelia.viewmodel.register.QRViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Fragment for entering the ID and password used to register the listed devices
 */
class QrRegisterFragment : BaseFragment<QrBinding, QRViewModel>(R.layout.fr_qr_register), DeviceSelectListener {
    override fun setupViews() {
        getBinding().run {
            // The binding's lifecycle owner is the activity, so bound values keep updating for as
            // long as the activity lives, not just this fragment's view.
            lifecycleOwner = requireActivity()
            setViewModel(getViewModel())

            editText.hint = "${getString(R.string.lang_id)} *"
            editTextInput.hint = "${getString(R.string.lang_password)} *"
            editTextInput.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                onPasswordFocusChanged(v, hasFocus)
            }

            observeViewModel()
        }
    }

    override fun onResume() {
        super.onResume()
        (getBinding().recyclerView.adapter as QrDeviceAdapter).run {
            // An existing listener is kept; the cast fails if the adapter is missing or is not a
            // QrDeviceAdapter.
            if (listener == null) listener = this@QrRegisterFragment
        }
    }

    private fun onPasswordFocusChanged(v: View, hasFocus: Boolean) {
        // Focused uses dusty_orange; unfocused uses the color resolved from the theme attribute,
        // so the unfocused tint follows the theme.
        getBinding().inputLayout.setEndIconTintList(ColorStateList.valueOf(when {
            hasFocus -> requireContext().getColor(R.color.dusty_orange)
            else     -> requireContext().getColor(AppExtensionsKt.resolveThemeAttribute(R.attr.t_000000, requireContext())) // 000000
        }))
    }

    private fun observeViewModel() {
        getViewModel().registerState.observe(this) { state ->
            getBinding().hintView.text = when (state) {
                // REGISTERING shows the progress text, COMPLETE and INCOMPLETE share the done
                // text, and any other state, null included, asks for the ID and password.
                QRViewModel.RegisterState.REGISTERING                                         -> getString(R.string.lang_registering_devices)
                QRViewModel.RegisterState.COMPLETE, QRViewModel.RegisterState.INCOMPLETE      -> getString(R.string.lang_register_done)
                else                                                                          -> getString(R.string.lang_enter_id_pw)
            }
        }
    }

    /**
     * Validate the ID and password inputs
     *
     * @return is valid input
     */
    fun validateInputs(): Boolean {
        if (getBinding().editText.text.isEmpty()) {
            showSnackbar(requireActivity().getString(R.string.lang_input_id))
            getBinding().editText.requestFocus()
            return false
        }

        // The password text is nullable here, and a null text does not count as empty, so only an
        // empty string fails this check.
        if (getBinding().editTextInput.text?.isEmpty() == true) {
            showSnackbar(requireActivity().getString(R.string.lang_input_pw))
            getBinding().editTextInput.requestFocus()
            return false
        }
        return true
    }

    /**
     * A new provider is made each call, but it returns the ViewModel cached for the activity.
     */
    fun getViewModel(): QRViewModel {
        return ViewModelProvider(requireActivity()).get(QRViewModel::class.java)
    }

    fun submitRegistration() {
        // Unlike validateInputs, no snackbar is shown: the first empty field only gets focus and
        // the keyboard, and registration is not started.
        if (getBinding().editText.text.isEmpty()) return showKeyboard(getBinding().editText)
        if (getBinding().editTextInput.text?.isEmpty() == true) return showKeyboard(getBinding().editTextInput)
        hideKeyboard()
        getViewModel().registerAllDevice(getBinding().editText.text.toString(), getBinding().editTextInput.text.toString())
    }

    fun toggleInputVisibility(visibility: Boolean) {
        // INVISIBLE keeps the fields' space in the layout, so nearby views do not move when inputs
        // are hidden.
        getBinding().editText.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
        getBinding().inputLayout.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
    }

    override fun onDeviceSelected(item: DeviceItem) {
       // Devices in any other status ignore the tap.
       when(item.status) {
           DeviceItem.Status.GENERAL -> {
               getViewModel().removeDevice(item)
           }
           DeviceItem.Status.FAILED -> {
               showSnackbar(item.errorMsg)
           }
           else -> {
           }
       }
    }
}
