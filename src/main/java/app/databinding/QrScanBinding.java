/*
 * Binds the QR scan layout to a QRViewModel and shows the model's device list in qrList. Setting
 * the view model marks bit 0x4, a list LiveData change marks 0x1 and invalidateAll sets 0x8.
 * executeBindings tests all three with mask 0xD, fetches the list LiveData, registers it in slot 0
 * and rebuilds the list adapter; the presenter setter only stores its value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.model.QrDeviceItem;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.thirdparty.barcodeScanner.common.CameraSourcePreview;
import com.belnelia.thirdparty.barcodeScanner.common.GraphicOverlay;
import com.belnelia.viewmodel.register.QRViewModel;

import app.type.ListType;

import java.util.ArrayList;

import ui.binding.RecyclerViewUtils;

public class QrScanBinding extends QrScanBindingBase
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final FrameLayout rootLayout;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root (index 0) and qrList (index 1) are not in this id map, so the id-mapped views
        // fill indices 2 to 7.
        QrScanBinding.sViewsWithIds.put(R.id.layQr, 2);
        QrScanBinding.sViewsWithIds.put(R.id.layCamera, 3);
        QrScanBinding.sViewsWithIds.put(R.id.preview, 4);
        QrScanBinding.sViewsWithIds.put(R.id.barcodeOverlay, 5);
        QrScanBinding.sViewsWithIds.put(R.id.overlayView, 6);
        QrScanBinding.sViewsWithIds.put(R.id.tvQrGuide, 7);
    }
    
    public QrScanBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, QrScanBinding.sIncludes, QrScanBinding.sViewsWithIds));
    }
    
    private QrScanBinding(final DataBindingComponent viewDataBindingComponent, final View view, final Object[] array) {
        // Observed-field count 1 matches the single LiveData slot handled by onFieldChange.
        super(viewDataBindingComponent, view, 1, (GraphicOverlay)array[5], (ConstraintLayout)array[3], (ConstraintLayout)array[2], (View)array[6], (CameraSourcePreview)array[4], (RecyclerView)array[1], (TextView)array[7]);
        this.dirtyFlags = -1L;
        (this.rootLayout = (FrameLayout)array[0]).setTag(null);
        this.qrList.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    private boolean onChangeQrItems(final LiveData<ArrayList<QrDeviceItem>> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Only slot 0 with change id 0 counts; it sets bit 0x1 and returns true so a rebind is
        // scheduled.
        return n == 0 && this.onChangeQrItems((LiveData<ArrayList<QrDeviceItem>>)o, n2);
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b2 = true;
        if (15 == n) {
            this.setPresenter((ListType)o);
        }
        else if (75 == n) {
            this.setViewModel((QRViewModel)o);
        }
        else {
            b2 = false;
        }
        return b2;
    }
    
    @Override
    public void setViewModel(final QRViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(75);
        super.requestRebind();
    }
    
    /**
     * Stores the presenter without a dirty bit or rebind request; executeBindings never reads it.
     */
    public void setPresenter(final ListType mPresenter) {
        this.mPresenter = mPresenter;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final QRViewModel viewModel = this.mViewModel;
        // 0xD is 0x1 | 0x4 | 0x8. Example: only a list change gives flags 0x1, and 0x1 & 0xD is 1,
        // so the list is read and the adapter rebuilt.
        final long n2 = dirtyFlags & 0xDL;
        ArrayList e = null;
        if (n2 != 0L) {
            LiveData<ArrayList<QrDeviceItem>> deviceListLiveData = null;
            if (viewModel != null) {
                deviceListLiveData = viewModel.getDeviceListLiveData();
            }
            // With no view model this registers null in slot 0 and e stays null, which is still
            // passed to setupListAdapter.
            this.updateLiveDataRegistration(0, deviceListLiveData);
            if (deviceListLiveData != null) {
                e = deviceListLiveData.getValue();
            }
        }
        if (n2 != 0L) {
            // The device type passed here is always ListType.QR, not mPresenter.
            RecyclerViewUtils.setupListAdapter(this.qrList, e, ListType.QR);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in mask 0xD, so a full invalidate reruns the list setup.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }
}
