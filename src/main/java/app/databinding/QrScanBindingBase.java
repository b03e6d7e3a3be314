/*
 * Holds the QR scan screen's view references and two bound variables, a ListType presenter and a
 * QRViewModel, for a generated subclass to fill. The constructor passes the binding component,
 * root view and observed-field count to ViewDataBinding and stores the seven views; subclasses
 * must implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelia.thirdparty.barcodeScanner.common.CameraSourcePreview;
import com.belnelia.thirdparty.barcodeScanner.common.GraphicOverlay;
import com.belnelia.viewmodel.register.QRViewModel;

import app.type.ListType;

public abstract class QrScanBindingBase extends ViewDataBinding {

    public final GraphicOverlay barcodeOverlay;
    public final ConstraintLayout cameraLayout;
    public final ConstraintLayout qrLayout;
    public final View overlayView;
    public final CameraSourcePreview preview;
    public final RecyclerView qrList;
    public final TextView tvQrGuide;
    /**
     * Set through subclass setters; QrScanBinding reads only mViewModel while binding.
     */
    protected ListType mPresenter;
    protected QRViewModel mViewModel;
    
    protected QrScanBindingBase(final Object o, final View view, final int n, final GraphicOverlay barcodeOverlay, final ConstraintLayout cameraLayout, final ConstraintLayout qrLayout, final View overlayView, final CameraSourcePreview preview, final RecyclerView qrList, final TextView tvQrGuide) {
        super(o, view, n);
        this.barcodeOverlay = barcodeOverlay;
        this.cameraLayout = cameraLayout;
        this.qrLayout = qrLayout;
        this.overlayView = overlayView;
        this.preview = preview;
        this.qrList = qrList;
        this.tvQrGuide = tvQrGuide;
    }
    
    public abstract void setViewModel(final QRViewModel p0);
}
