/*
 * Runs a back-camera QR scanner and turns each decoded value into a device entry added to the
 * activity-scoped QRViewModel, whose list is shown below the preview. createCameraSource builds a
 * Firebase ML Vision detector limited to QR codes and wires it through BarcodeScanningProcessor to
 * the inner BarcodeListener. It then starts the preview. onResume restarts the preview, onPause
 * stops it, and onDestroy stops the camera source. Tapping a listed device removes it.
 * showGuideTooltip shows a delayed tooltip over the camera area.
 */
package app.qr

import android.app.Dialog
import android.graphics.Bitmap
import app.barcode.BarcodeScanningProcessor
import app.base.BaseFragment
import app.camera.CameraSource
import app.camera.FrameMetadata
import app.databinding.QrScanBindingBase
import device.ConnectionType
import app.model.QrDeviceItem as DeviceItem
import app.tooltip.QrTooltip
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions
import com.priveria.wisenetmobile.android.R
import com.belnelia.common.log.LOG
import com.belnelia.thirdparty.barcodeScanner.common.GraphicOverlay
import com.belnelia.viewmodel.register.QRViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * QR Scanner Fragment
 */
class QrScanFragment : BaseFragment<QrScanBindingBase, QRViewModel>(R.layout.fr_qr_scan), DeviceSelectListener {
    /* barcode scanner lib : FirebaseVision */
    private lateinit var barcodeScanningProcessor: BarcodeScanningProcessor
    /**
     * Null until createCameraSource runs, and set back to null when starting the preview fails, so
     * later starts skip the camera.
     */
    private var cameraSource: CameraSource? = null
    /**
     * One listener instance is reused by every processor this fragment creates.
     */
    private val barcodeListener = BarcodeListener()

    override fun setupViews() {
        getBinding().run {
            lifecycleOwner = requireActivity()
            setViewModel(getViewModel())
        }
    }
    // Camera ------------------------------------------
    private fun startCameraSource() {
        val code = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(activity?.applicationContext!!)
            LOG.d("startCameraSource: $code")
        // Shows the Play services error dialog, when one is available, but does not return, so the
        // camera start below is still attempted.
        if (code != ConnectionResult.SUCCESS) {
            val dlg: Dialog? = GoogleApiAvailability.getInstance().getErrorDialog(requireActivity(), code, 1001);
            dlg?.show()
        }

        if (cameraSource != null) {
            try {
                LOG.d("startCameraSource: ")
                // On IOException the source is stopped and dropped, so later resumes will not
                // retry the camera until createCameraSource builds a new one.
                getBinding().preview.setCameraSourceAndOverlay(cameraSource, getBinding().barcodeOverlay)
            } catch (e: IOException) {
                LOG.d("Unable to start camera source.", e)
                cameraSource?.stop()
                cameraSource = null
            }
        }
    }

    fun createCameraSource() {
        // The detector and camera source are built on the main dispatcher, and startCameraSource
        // then runs on that same thread.
        CoroutineScope(Dispatchers.Main).launch {
            // Only QR codes are decoded; other barcode formats are not reported.
            val options = FirebaseVisionBarcodeDetectorOptions.Builder()
                .setBarcodeFormats(FirebaseVisionBarcode.FORMAT_QR_CODE)
                .build()

            val detector = FirebaseVision.getInstance().getVisionBarcodeDetector(options)

            // Set up Camera
            cameraSource = CameraSource(activity, getBinding().barcodeOverlay)
            cameraSource?.setCameraFacing(CameraSource.CAMERA_FACING_BACK)

            barcodeScanningProcessor = BarcodeScanningProcessor(detector)
            barcodeScanningProcessor.setListener(barcodeListener)
            cameraSource?.setProcessor(barcodeScanningProcessor)
            // Starting here lets the preview run as soon as creation finishes, without waiting for
            // the next onResume.
            startCameraSource()
        }
    }
    // ----------------------------------------------------------


    private inner class BarcodeListener : BarcodeScanningProcessor.Listener {
        override fun onSuccess(
            inputBitmap: Bitmap?,
            barcodes: MutableList<FirebaseVisionBarcode>,
            frameMetadata: FrameMetadata,
            graphicOverlay: GraphicOverlay
        ) {
            LOG.d("onSuccess: ", barcodes.size)
            // Only the first barcode of a frame is used; any others in the same frame are ignored.
            if(barcodes.size >= 1) {
                var result = barcodes.get(0).rawValue
                result?.let {
                    var item : DeviceItem
                    // The length is checked before trimming: an 8-character value such as
                    // "ab12cd34" becomes a DDNS entry with its case kept. A value of any other
                    // length, such as "abc-123-xyz", becomes the UID entry "ABC-123-XYZ".
                    if(result.length == 8)
                        item = DeviceItem(result.trim(), ConnectionType.DDNS, DeviceItem.Status.GENERAL, "")
                    else
                        item = DeviceItem(result.uppercase().trim(), ConnectionType.UID, DeviceItem.Status.GENERAL, "")
                    try {
                        // When addDevice reports an addition, the list scrolls to the last index,
                        // for example position 4 with five items. With no adapter, it does not
                        // scroll.
                        if(getViewModel().addDevice(item)) {
                            val itemCount = getBinding().qrList.adapter?.let{
                                it.itemCount -1
                            }
                            itemCount?.let {
                                getBinding().qrList.layoutManager?.scrollToPosition(it)
                            }
                        }
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        override fun onFailure(e: Exception) {
        }
    }

    fun getViewModel(): QRViewModel = ViewModelProvider(requireActivity()).get(QRViewModel::class.java)

    // Guide Tooltip
    fun showGuideTooltip() {
        CoroutineScope(Dispatchers.Main).launch {
            // The tooltip is anchored to layCamera after a 500 ms delay. Nothing is shown if
            // the fragment has been detached by then.
            delay(500)
            if (!isAdded || view == null) return@launch
            QrTooltip().run {
                createQrTooltip(requireContext(), getBinding().cameraLayout, null)
                showTooltips()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: the Play services check always happens, and the camera part only
        // does something once a camera source exists.
        startCameraSource()
        (getBinding().qrList.adapter as QrDeviceAdapter).run {
            if (listener == null) listener = this@QrScanFragment
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the preview is stopped; cameraSource is kept so the next onResume can start it
        // again.
        getBinding().preview.stopCameraSource()
    }

    override fun onDeviceSelected(item: DeviceItem) {
        // Unlike the register screen, the device is removed whatever its status.
        getViewModel().removeDevice(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the camera source for good; the field keeps pointing to the stopped source.
        cameraSource?.stop()
    }
}
