/*
 * Binds one device tile from a QrDeviceItem. The tile shows the status icon on an image button,
 * the uid and status text in two text views, and a horizontal bias for the title, and sets whether
 * the button reacts to taps. setThumbnail sets bit 0x4 and invalidateAll sets 0x8, and
 * executeBindings reacts to either through mask 0xc. Taps go through the ItemClickListener built
 * in the constructor to onItemClick, which hands the current item to the presenter.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.model.QrDeviceItem;
import app.qr.DeviceSelectListener;
import com.priveria.wisenetmobile.android.R;
import ui.binding.RecyclerViewUtils;
import ui.click.ItemClickListener;

public class ImageItemBinding extends AbstractAutoFitItemBinding implements ItemClickListener.ItemClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // border is found by its id and lands in slot 4. Slot 0 is the root, and slots 1 to 3 hold
        // the tagged button and two text views.
        sViewsWithIds.put(R.id.border, 4);
    }

    private long dirtyFlags = -1L;

    private final androidx.constraintlayout.widget.ConstraintLayout layRoot;

    /**
     * Built once in the constructor and reused on every pass; binding only switches whether the
     * button accepts taps.
     */
    private final android.view.View.OnClickListener mCallback1;

    /**
    * constructor
    */
    public ImageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
    * constructor
    */
    private ImageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.belnelia.common.AutoFitTextView) bindings[3]
            );
        this.closeButton.setTag(null);
        this.layRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.layRoot.setTag(null);
        this.titleText.setTag(null);
        this.autoFitText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 1);
        // initialize invalidate all flag
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        float titleBias = 0.0F;
        QrDeviceItem deviceItem = itemModel;
        boolean clickable = false;
        QrDeviceItem.Status thumbnailStateAvail = null;
        String deviceUid;
        boolean availEqualsFailed;
        boolean availEqualsGeneral;
        Drawable deviceThumbnail;
        String availString;

        // Worked cases: status FAILED gives clickable true and bias 0.58. GENERAL gives clickable
        // true and bias 1.0. Any other status, or a null item, sets neither flag, giving clickable
        // false and bias 0.58.
        if ((dirtyFlags & 0xcL) != 0) {
            // Icon and status text are resolved through the root view's context. With a null item,
            // the icon, uid and status text all reach the views as null.
            if (deviceItem != null) {
                thumbnailStateAvail = deviceItem.getStatus();
                deviceThumbnail = deviceItem.getStatusIcon(getRoot().getContext());
                deviceUid = deviceItem.getUid();
                availString = deviceItem.getStatusText(getRoot().getContext());
            } else {
                deviceThumbnail = null;
                availString = null;
                deviceUid = null;
            }
            // A null status counts as neither FAILED nor GENERAL.
            if (thumbnailStateAvail != null) {
                // read thumbnailStateAvail == FAILED
                availEqualsFailed = thumbnailStateAvail.equals(QrDeviceItem.Status.FAILED);
                // read thumbnailStateAvail == GENERAL
                availEqualsGeneral = thumbnailStateAvail.equals(QrDeviceItem.Status.GENERAL);
            } else {
                availEqualsGeneral = false;
                availEqualsFailed = false;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (availEqualsFailed) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (availEqualsGeneral) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            titleBias = availEqualsGeneral ? 1.0F : 0.58F;
        } else {
            availEqualsFailed = false;
            deviceThumbnail = null;
            availString = null;
            deviceUid = null;
            availEqualsGeneral = false;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // the button is clickable for failed or general devices
            if (availEqualsFailed) {
                clickable = true;
            } else {
                clickable = availEqualsGeneral;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (clickable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.closeButton.setImageDrawable(deviceThumbnail);
            // ViewBindingAdapter.setOnClick attaches mCallback1 and then sets the button's
            // clickable state to the flag, so tiles in other states keep the listener but do not
            // respond to taps.
            ViewBindingAdapter.setOnClick(this.closeButton, mCallback1, clickable);
            TextViewBindingAdapter.setText(this.titleText, deviceUid);
            RecyclerViewUtils.setBias(this.titleText, titleBias);
            TextViewBindingAdapter.setText(this.autoFitText, availString);
        }
    }
    /**
     * Reads the presenter and item into locals when the tap happens, so it reports whatever item
     * setThumbnail last stored, even before a rebind has run. The int argument is ignored, and
     * with no presenter the tap does nothing.
     */
    @Override
    public final void onItemClick(int i, android.view.View view) {
        // localize variables for thread safety
        // presenter
        DeviceSelectListener presenter = this.presenter;
        // view.thumbnail
        QrDeviceItem view_thumbnail = itemModel;
        // presenter != null
        boolean androidxDatabindingViewDataBindingSafeUnboxPresenterIsNull = false;

        androidxDatabindingViewDataBindingSafeUnboxPresenterIsNull = (presenter) != (null);
        if (androidxDatabindingViewDataBindingSafeUnboxPresenterIsNull) {



            presenter.onDeviceSelected(view_thumbnail);
        }
    }
    // invalidate all method
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside the 0xc mask, so a full invalidation refreshes every view on the
            // next pass.
            this.dirtyFlags = 0x8L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
    * variable presenter
    */
    @Override
    public void setPresenter(DeviceSelectListener presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 0x1 is outside the 0xc mask, so a new presenter refreshes no views; it takes
            // effect on the next tap, which reads the field directly.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
    * variable thumbnail
    */
    public void setThumbnail(QrDeviceItem thumbnail) {
        this.itemModel = thumbnail;
        synchronized (this) {
            // Bit 0x4 is inside the 0xc mask, so the next pass re-reads icon, uid, status text,
            // bias and clickability from the new item.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    /**
    * variable thumbnailState
    */
    public void setThumbnailState(QrDeviceItem.Status thumbnailState) {
        this.itemListener = thumbnailState;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ids 21, 69 and 68 match the ids the setters notify with. Any other id returns false so
        // the caller knows the variable is not part of this layout. A value of the wrong type
        // throws ClassCastException.
        boolean variableSet = false;
        if (21 == variableId) {
            setPresenter((DeviceSelectListener) value);
            variableSet = true;
        }
        else if (69 == variableId) {
            setThumbnailState((QrDeviceItem.Status) value);
            variableSet = true;
        }
        else if (68 == variableId) {
            setThumbnail((QrDeviceItem) value);
            variableSet = true;
        }
        return variableSet;
    }

}
