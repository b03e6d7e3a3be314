/*
 * Runs a camera screen that scans QR codes and hands the first decoded value to
 * SearchManualActivity. initViews either shows a one-time permission notice or calls setupCamera
 * directly, and both paths reach updatePreviewState. That method checks the camera permission and
 * either builds the scanning pipeline or shows the permission layout. startScanning connects a
 * QR-only Firebase detector, BarcodeScanningProcessor and a back-facing CameraSource, then
 * startCameraSource attaches them to the preview. The lifecycle methods stop the preview on pause,
 * start it again on resume and release the camera on destroy, while isResultHandled stops a second
 * detection from opening another screen.
 */
package com.belnelia.activity.regist

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import base.BaseBindingActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions
import com.priveria.wisenetmobile.android.R
import com.belnelia.WMApplication
import com.belnelia.common.log.LOG
import com.belnelia.thirdparty.barcodeScanner.common.CameraSourcePreview
import com.belnelia.thirdparty.barcodeScanner.common.GraphicOverlay
import scanner.BarcodeScanningProcessor
import camera.CameraSource
import camera.FrameMetadata
import constant.ActionType
import viewmodel.PlaybackViewModel
import dialog.ConfirmDialog
import com.belnelia.settings.AppPreferences as AppSettings
import repository.DeviceRepository
import databinding.ActivityBarCodeBinding
import java.io.IOException

class QrCodeActivity : BaseBindingActivity<ActivityBarCodeBinding, PlaybackViewModel>(R.layout.activity_bar_code) {
    private lateinit var barcodeScanningProcessor: BarcodeScanningProcessor
    /**
     * Stays null until startScanning runs, and goes back to null when the preview fails to start,
     * so every use goes through a null-safe call.
     */
    private var cameraSource: CameraSource? = null
    private var wasRestarted: Boolean = false
    /**
     * Guard that lets only the first successful detection act; onResume resets it to false.
     */
    private var isResultHandled: Boolean = false
    private val cameraPermission = Manifest.permission.CAMERA
    /**
     * All three codes are 0. Requests go out with cameraPermissionRequestCode, but
     * onRequestPermissionsResult matches cameraPermissionResultCode, and the two only match
     * because both are 0.
     */
    private var cameraPermissionRequestCode = 0
    private var cameraSettingsRequestCode = 0
    private var cameraPermissionResultCode = 0
    /**
     * Tags passed to dialog.show and checked again in onCreateDialogView to choose which layout to
     * inflate.
     */
    private val addMoreGuideTag = "add_more_guide"
    private val permissionNoticeTag = "permission_notice"

    private fun exitScanner() {
        finish()
    }

    fun isResultHandled(): Boolean {
        return isResultHandled
    }

    fun setResultHandled(value: Boolean) {
        isResultHandled = value
    }

    /**
     * hasCameraPermission may itself send a permission request. The permission layout shown here
     * can then be replaced when onRequestPermissionsResult grants access.
     */
    private fun updatePreviewState() {
        if (binding.cameraSourcePreview != null) {
            if (hasCameraPermission()) {
                startScanning()
            } else {
                binding.permissionLayout.visibility = View.VISIBLE
                binding.previewLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Builds a new detector, CameraSource and processor on each call. Limiting the format to
     * FORMAT_QR_CODE means other barcode types never reach barcodeResultListener.
     */
    private fun startScanning() {
        binding.permissionLayout.visibility = View.GONE
        binding.previewLayout.visibility = View.VISIBLE
        val options = FirebaseVisionBarcodeDetectorOptions.Builder()
            .setBarcodeFormats(FirebaseVisionBarcode.FORMAT_QR_CODE)
            .build()
        val barcodeDetector = FirebaseVision.getInstance().getVisionBarcodeDetector(options)
        cameraSource = CameraSource(this, binding.graphicOverlay)
        cameraSource?.setFacing(CameraSource.CAMERA_FACING_BACK)
        barcodeScanningProcessor = BarcodeScanningProcessor(barcodeDetector)
        barcodeScanningProcessor.setBarcodeResultListener(barcodeResultListener)
        cameraSource?.setMachineLearningFrameProcessor(barcodeScanningProcessor)
        startCameraSource()
    }

    override fun onCreateDialogView(dialog: ConfirmDialog): View? {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Tags without a case here fall through to the base implementation.
        when (dialog.tag) {
            permissionNoticeTag -> {
                return inflater.inflate(R.layout.popup_permission_notice, LinearLayout(this), false).apply {
                    (findViewById<View>(R.id.btnClose) as Button).setOnClickListener { dialog.dismiss()
                                                  updatePreviewState()
                                                  if(!AppSettings.isLoggedIn()){
                                                     WMApplication.sessionManager.logout()
                                                  }
                    }
                }
            }
            addMoreGuideTag -> {
                return inflater.inflate(R.layout.popup_add_button_guide, LinearLayout(this), false).apply {
                    // Tapping anywhere on the guide view dismisses it.
                    setOnClickListener { dialog.dismiss() }
                }
            }
        }

        return super.onCreateDialogView(dialog)
    }

    private fun setupCamera() {
        updatePreviewState()
        openManualInput()
    }

    /**
     * Receives detection results from BarcodeScanningProcessor for each processed frame.
     */
    private val barcodeResultListener = object: BarcodeScanningProcessor.BarcodeResultListener {
        override fun onSuccess(originalCameraImage: Bitmap?, barcodes: List<FirebaseVisionBarcode>, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay) {
            LOG.d("onSuccess: ", barcodes.size)
            // Frames keep arriving after a hit, so without this check one QR code could start
            // SearchManualActivity several times.
            if (isResultHandled()) return

            // Only barcodes[0].rawValue is forwarded. With two codes in view, whichever comes
            // first in the list wins.
            if (barcodes.size >= 1) {

                setResultHandled(true)
                // Frees the camera before switching screens instead of waiting for onDestroy.
                if(cameraSource != null) cameraSource?.release()
                val intent = Intent(context, SearchManualActivity::class.java)
                // SearchManualActivity reads the scanned value under the key
                // ActionType.READ_UID.name.
                intent.putExtra(ActionType.READ_UID.name, barcodes[0].rawValue)
                startActivity(intent)
                finish()

            }

        }

        override fun onFailure(e: Exception) {

        }

    }

    /**
     * Below API 23 it returns true. On API 23 and up, when the permission is missing it requests
     * it only if shouldShowRequestPermissionRationale is false, and in every denied case it
     * returns false at once. A grant then arrives later through onRequestPermissionsResult.
     */
    fun hasCameraPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, cameraPermission)
                == PackageManager.PERMISSION_GRANTED) {
                LOG.v("Permission is granted");
                return true;
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, cameraPermission)) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), cameraPermissionRequestCode);
                }
                return false
            }
        } else {
            LOG.v("Permission is granted"); //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    override fun initViews() {
        if (window != null) {
            // Keeps the display awake while the user points the camera at a code.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // On a first launch with zero stored devices, camera setup waits until the notice closes.
        // Clearing the flag means the notice appears only once.
        if(AppSettings.isFirstLaunch() && DeviceRepository.getDevices().size == 0){
            showPermissionNotice()
            AppSettings.setFirstLaunch(false)
        }else{
            if(!AppSettings.isLoggedIn()){
                WMApplication.sessionManager.logout()
            }
            setupCamera()
        }

        binding.toolbar.title.text = getString(R.string.lang_add_device)
        binding.toolbar.addButton.visibility = View.GONE
        binding.toolbar.manualInputButton.setOnClickListener(::onManualInputClicked)
        binding.toolbar.closeButton.setOnClickListener(::onCancelClicked)
        binding.settingsButton.setOnClickListener(::openAppSettings)
    }

    private fun showPermissionNotice() {
        // The dialog cannot be closed by back, outside touch or cancel, so only its close button
        // ends it, and that button runs updatePreviewState. It takes 95% of the screen width.
        val dialog = ConfirmDialog.factory.create(this)
                .setHost(this)
                .setCancelable(false)
                .setWidthRatio(0.95f)
                .setCanceledOnTouchOutside(false)
                .setCancelOnBack(false)
                .build()

        dialog.show(supportFragmentManager, permissionNoticeTag)
    }

    //
    // ─── LIFE CYCLE ────────────────────────────────────────────────────────────────
    //

    override fun onBackPressed() {
        // Finishes directly instead of calling super.
        exitScanner()
    }

    override fun onRestart() {
        super.onRestart()
        wasRestarted = true
    }

    /**
     * On a grant, this does what setupCamera does, with startScanning in place of
     * updatePreviewState. The isNotEmpty check covers an interrupted request, which delivers an
     * empty result array.
     */
    @TargetApi(23)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        LOG.d("onRequestPermissionsResult")
        when (requestCode) {
            cameraPermissionResultCode -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanning()
                openManualInput()
            } else {
                binding.permissionLayout.visibility = View.VISIBLE
                binding.previewLayout.visibility = View.GONE
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the guard so a new scan can go through after coming back to this screen. If
        // cameraSource is still null, startCameraSource only runs the Play services check.
        isResultHandled = false
        startCameraSource()
    }

    override fun onPause() {
        super.onPause()
        // Only stops the preview and keeps cameraSource, so onResume can start it again. Release
        // happens in onDestroy.
        binding.cameraSourcePreview?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraSource?.release()
    }

    private fun startCameraSource() {
        val code: Int = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext)
        LOG.d("startCameraSource: $code")
        // A failed check shows the Play services error dialog with request code 1001, and the
        // method still goes on to start the camera.
        if (code != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, code, 1001).show()
        }
        if (cameraSource != null && binding.cameraSourcePreview != null && binding.graphicOverlay != null) {
            try {
                LOG.d("startCameraSource: ")
                binding.cameraSourcePreview?.start(cameraSource, binding.graphicOverlay)
            } catch (e: IOException) {
                // After a failed start the camera is released and the field set to null, so later
                // calls skip the start until startScanning builds a new source.
                LOG.d("Unable to start camera source.", e)
                cameraSource?.release()
                cameraSource = null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LOG.d("REQUEST_CAMERA_SETTING", requestCode, resultCode)

        // Coming back from the app details screen, the permission is checked again because the
        // user may have granted it there.
        if (requestCode == cameraSettingsRequestCode) {
            LOG.d("REQUEST_CAMERA_SETTING", requestCode, resultCode)
            if(hasCameraPermission()){
                binding.permissionLayout.visibility = View.GONE
                binding.previewLayout.visibility = View.VISIBLE
                startScanning()
            }
        }
    }

    private fun onCancelClicked(view: View?) {
        // Disabling the button ignores repeated taps while finish is pending.
        binding.toolbar.closeButton.isEnabled = false
        exitScanner()
    }

    private fun onManualInputClicked(view: View?) {
        openManualInput()
    }

    private fun openAppSettings(view: View?) {
        // Opens this package's app details page so the user can grant the camera permission by
        // hand. The return goes to onActivityResult under cameraSettingsRequestCode.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:" + context.packageName))
        // The NEW_TASK flag is added only when the device runs exactly API 23.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        startActivityForResult(intent, cameraSettingsRequestCode)
    }
}
