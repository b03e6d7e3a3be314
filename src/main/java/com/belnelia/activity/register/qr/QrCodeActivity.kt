/*
 * Drives a QR-based device registration screen as a three-step flow. In SCAN the scanner fragment
 * is shown and camera permission is requested. In REGISTER the input fragment replaces it, and
 * REGISTERING keeps that fragment while a submission runs. The shared bottom button goes through
 * onNextClick, whose action depends on the current mode and, during REGISTERING, on the view
 * model's registerState; an observer on that state relabels and resizes the button. Camera
 * permission can come back from the runtime request or from the app settings screen, and both
 * paths hide the permission layout and start scanning once it is granted.
 */
package com.belnelia.activity.register.qr

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.priveria.wisenetmobile.android.R
import com.belnelia.WMApplication
import com.belnelia.activity.register.manual.SearchManualActivity
import com.belnelia.activity.register.scan.ScanActivity
import com.belnelia.viewmodel.register.QRViewModel
import app.databinding.QrCodeBinding
import app.calendar.PopupDialogFragment
import com.belnelia.settings.AppPreferences
import app.qr.QrRegisterFragment
import app.qr.QrScanFragment

class QrCodeActivity : QrRegisterHiltActivity<QrCodeBinding, QRViewModel>(R.layout.activity_qr_code) {

    companion object {}

    /**
     * Only SCAN and REGISTER swap fragments in switchMode; REGISTERING keeps the current fragment
     * and only changes how onNextClick and the button observer react.
     */
    enum class Mode { SCAN, REGISTER, REGISTERING }

    class DismissListener : PopupDialogFragment.NegativeListener {
        override fun onNegative(dialog: PopupDialogFragment) {
            dialog.dismiss()
        }
    }

    /**
     * Resolved through ViewModelProvider on each access, which returns the same activity-scoped
     * instance, so observers and click handlers share one view model.
     */
    val viewModel: QRViewModel
        get() = ViewModelProvider(this)[QRViewModel::class.java]

    /**
     * The current flow step, read by onNextClick, the registerState observer and onBackPressed,
     * and changed only by switchMode.
     */
    private var mode = Mode.SCAN
    /**
     * Time of the last accepted onNextClick, used to drop taps that come within 500 ms of it.
     */
    private var lastClickTime = 0L

    /**
     * Both fragments are created once and reused, so repeated mode switches put the same instances
     * back into the container.
     */
    private val scanFragment = QrScanFragment()
    private val registerFragment = QrRegisterFragment()

    // Step 1: 카메라 권한 요청
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            binding.layPermission.visibility = View.GONE
            // The camera source is built only after permission is granted; startScanning then may
            // show the one-time guide tooltip.
            scanFragment.createCameraSource()
            startScanning()
        } else {
            // The permission layout is shown only while camera permission is denied, and hidden once
            // scanning can start.
            binding.layPermission.visibility = View.VISIBLE
        }
    }

    // Step 2: 설정 화면에서 돌아온 후 권한 재확인
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The settings screen's result code is ignored and the permission is read again, because
        // the user may or may not have changed it there.
        if (checkSelfPermission(Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {
            binding.layPermission.visibility = View.GONE
            scanFragment.createCameraSource()
            startScanning()
        } else {
            binding.layPermission.visibility = View.VISIBLE
        }
    }

    override fun initUi() {
        binding.setActivity(this)
        binding.setViewModel(viewModel)
        // Keeps the display on while the camera scans or a registration runs.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // 헤더
        binding.includeHeader.tvTitle.text = ""
        binding.includeHeader.btnMethod1.visibility = View.GONE
        binding.includeHeader.viewLine2.visibility = View.GONE
        binding.includeHeader.tvMethod1.text = getString(R.string.lang_scan)
        binding.includeHeader.tvMethod1.setOnClickListener {
            viewModel.cancelRegistration()
            // Compares the class name of the first activityStack entry. If it is already
            // ScanActivity, the tap only cancels registration and stays here; otherwise it opens
            // ScanActivity and closes this screen.
            if (activityStack[0].javaClass.simpleName != ScanActivity::class.simpleName) {
                val intent = Intent(this, ScanActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
        binding.includeHeader.tvMethod2.text = getString(R.string.lang_manual)
        binding.includeHeader.tvMethod2.setOnClickListener {
            viewModel.cancelRegistration()
            // Same check as the scan tab, made against SearchManualActivity.
            if (activityStack[0].javaClass.simpleName != SearchManualActivity::class.simpleName) {
                val intent = Intent(this, SearchManualActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
        // The back arrow shares the back-press logic, so from REGISTER or REGISTERING it first
        // returns to SCAN.
        binding.includeHeader.btnBack.setOnClickListener { onBackPressed() }

        binding.tvDescription.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        // The permission notice takes priority, and its flag is cleared before it is shown so it
        // appears once. The safety notice is then deferred to that dialog's close button in
        // createView.
        if (AppPreferences.isPermissionNoticeRequired()) {
            AppPreferences.setPermissionNoticeRequired(false)
            showPermissionNotice()
        }else{
            // WMApplication.debugFlag is set before the notice is shown, so while the flag stays
            // true neither this path nor createView shows it again.
            if (!AppPreferences.isNoticeShown() && !WMApplication.debugFlag) {
                WMApplication.debugFlag = true
                showNoticeDialog()
            }
        }

        // Starting in SCAN also fires the camera permission request.
        switchMode(Mode.SCAN)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Toast 메시지
        viewModel.messageLiveData.observe(this) { msg ->
            if (msg.isNotEmpty()) showToast(msg)
        }

        // 등록 상태 변경 처리
        viewModel.registerState.observe(this) { state ->
            if (mode == Mode.SCAN) {
                // In SCAN the label stays as switchMode set it; only the GENERAL state resets the
                // button to full weight.
                if (state == QRViewModel.RegisterState.GENERAL) {
                    val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    binding.btnCancel.layoutParams = lp
                }
            } else {
                // Example: a failed submission sets INCOMPLETE, which gives a Retry label at half
                // weight (0.5f), while every other state gets weight 1f.
                binding.btnCancel.text = when (state) {
                    QRViewModel.RegisterState.GENERAL -> context.getString(R.string.lang_ok)
                    QRViewModel.RegisterState.REGISTERING -> context.getString(R.string.lang_cancel)
                    QRViewModel.RegisterState.COMPLETE -> context.getString(R.string.lang_ok)
                    QRViewModel.RegisterState.INCOMPLETE -> context.getString(R.string.lang_retry)
                }


                // 상태에 따라 Retry 버튼 크기 조정
                if (state == QRViewModel.RegisterState.INCOMPLETE) {
                    val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f)
                    binding.btnCancel.layoutParams = lp
                } else{
                   val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    binding.btnCancel.layoutParams = lp
                }
            }
        }
    }

    // ── 등록 취소 확인 다이얼로그 ────────────────────────────────────
    private fun showCancelConfirmDialog() {
        // Confirming cancels registration and closes the activity; because the dialog is not
        // cancelable, it can only be left through its two buttons.
        val popup = PopupDialogFragment.createMessage(this)
            .setMessageRes(R.string.lang_cancel_device_registration)
            .setNegativeButtonResId(R.string.lang_cancel, DismissListener())
            .setPositiveButtonResId(R.string.lang_ok, object : PopupDialogFragment.PositiveListener {
                override fun onPositive(dialog: PopupDialogFragment) {
                    viewModel.cancelRegistration()
                    this@QrCodeActivity.finish()
                    dialog.dismiss()
                }
            })
            .setBottomPosition(true, 0)
            .setCancelable(false)
            .setBackgroundDim(true)
            .build()
        popup.show(supportFragmentManager, "cancel_confirm")
    }

    // ── 권한 가이드 다이얼로그 ────────────────────────────────────
    private fun showPermissionNotice() {
        // Custom dialog whose content comes from this activity's createView, picked by the tag
        // passed to show.
        val popup =  PopupDialogFragment.createCustom(this)
            .setCustomView(this)
            .setWidthRatio(0.95f)
            .setCancelable(false)
            .build()
        // This tag must match the branch in createView.
        popup.show(supportFragmentManager, "permission_notice")
    }

    private fun startScanning() {
        // The preference is set after the tooltip is shown, so later permission grants skip the
        // tooltip.
        if (!AppPreferences.isScanGuideShown()) {
            scanFragment.showGuideTooltip()
            AppPreferences.setScanGuideShown(true)
        }
    }

    /**
     * Public so the layout can call it; the result comes back through settingsLauncher.
     */
    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
        settingsLauncher.launch(intent)  // ★ 설정 후 권한 재확인
    }

    // ── Fragment 전환 ────────────────────────────────────────────
    private fun switchMode(newMode: Mode) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // mode is updated before the branches run.
        mode = newMode
        when (newMode) {
            Mode.SCAN -> {
                // Each return to SCAN requests the camera permission again. When it is already
                // granted, the launcher reports true without prompting, so the camera source is
                // created again.
                ft.replace(R.id.frQrContainer, scanFragment).commit()
                binding.btnCancel.text = getString(R.string.lang_next)
                // 카메라 권한 요청
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
            Mode.REGISTER -> {
                ft.replace(R.id.frQrContainer, registerFragment).commit()
                binding.btnCancel.text = context.getString(R.string.lang_ok)
            }
            // REGISTERING keeps the registration fragment in place and leaves the button label to
            // the registerState observer.
            Mode.REGISTERING -> {}
        }
    }

    fun onNextClick() {
        // Example: taps at 1000 ms and 1300 ms; the second is dropped because 300 < 500, and
        // lastClickTime stays 1000.
        if (System.currentTimeMillis() - lastClickTime < 500L) return
        lastClickTime = System.currentTimeMillis()

        when (mode) {
            Mode.SCAN -> {
                // A null list counts as empty, so the user cannot advance without at least one
                // scanned device.
                val count = viewModel.deviceListLiveData.value?.size
                if (count != null && count > 0) {
                    switchMode(Mode.REGISTER)
                } else {
                    showToast(context.getString(R.string.lang_noDevice))
                }
            }
            Mode.REGISTER -> {
                // Inputs are hidden and submission starts only after validation passes; otherwise
                // mode stays REGISTER.
                if (registerFragment.validateInputs()) {
                    switchMode(Mode.REGISTERING)
                    registerFragment.toggleInputVisibility(false)
                    registerFragment.submitRegistration()
                }
            }
            Mode.REGISTERING -> {
                // A null or GENERAL state does nothing here.
                when (viewModel.registerState.value) {
                    QRViewModel.RegisterState.COMPLETE -> finish()
                    QRViewModel.RegisterState.INCOMPLETE -> {
                        // Retry path: returns to editing with the inputs visible and the failed
                        // devices cleared from the view model.
                        switchMode(Mode.REGISTER)
                        registerFragment.toggleInputVisibility(true)
                        viewModel.clearFailedDevices()
                    }
                    // While a submission runs, the button asks for confirmation instead of
                    // cancelling at once.
                    QRViewModel.RegisterState.REGISTERING -> showCancelConfirmDialog()
                    else -> {}
                }
            }
        }
    }

    /**
     * Builds the content of custom dialogs by tag; an unknown tag falls back to the superclass
     * view.
     */
    override fun createView(dialog: PopupDialogFragment): View {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var view: View? = null
        when (dialog.tag) {
            "cancel_confirm" -> {
                view = inflater.inflate(
                    R.layout.popup_add_button_guide, LinearLayout(this), false
                )
                // Tapping anywhere on this view closes the dialog.
                view.setOnClickListener { dismissDialog(dialog, it) }

            }
            "permission_notice" -> {
                view = inflater.inflate(
                    R.layout.popup_permission_notice, LinearLayout(this), false
                )
                val btnClose = view.findViewById<Button>(R.id.btnClose)
                btnClose.setOnClickListener {
                    dialog.dismiss()

                    // 권한 와치독팝업이 노출된 이후에 안전 안내 팝업 노출
                    // 한번만 안내
                    var isNoticeShown = AppPreferences.isNoticeShown()
                    // Same guard as in initUi, so the safety notice follows the permission notice
                    // at most once while the flag stays true.
                    if (!isNoticeShown && !WMApplication.debugFlag) {
                        WMApplication.debugFlag = true
                        showNoticeDialog()
                    }
                }
            }
        }
        return view ?: super.createView(dialog)
    }

    private fun dismissDialog(dialog: PopupDialogFragment, view: View) {
        dialog.dismiss()
    }

    override fun onBackPressed() {
       // Registration is cancelled on every back press, including when leaving from SCAN.
       viewModel.cancelRegistration()
        // From REGISTER or REGISTERING, back returns to SCAN, which asks for the camera again, and
        // clears failed devices; only from SCAN does it close the screen.
        if (mode != Mode.SCAN) {
            switchMode(Mode.SCAN)
            viewModel.clearFailedDevices()
        } else {
            finish()
        }
    }
}
