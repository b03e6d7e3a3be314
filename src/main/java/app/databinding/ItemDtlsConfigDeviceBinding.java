/*
 * Binds one DTLS device row. The constructor maps the root, the name text and the toggle button by
 * id. setItem, called directly or through setVariable with id 17, stores the item, sets its dirty
 * bit and schedules a rebind. executeBindings then reads the device name through the item's device
 * holder into the name text. The button is only exposed and never bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.DtlsDeviceItem;
import app.proxy.DeviceSession;

/**
 * Binds a DTLS row (item_dtls_config_device): the device name. The toggle's background and click
 * are set by DTLSConfigDeviceListAdapter; the row is redrawn when the activity sees the device change.
 */
public class ItemDtlsConfigDeviceBinding extends ViewDataBinding {

  /**
   * Null because the layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvDeviceName, 1);
    sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnDtlsSet, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final Button btnDtlsSet;

  @Nullable
  protected DtlsDeviceItem mItem;

  public ItemDtlsConfigDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemDtlsConfigDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot 0 of the mapped array is the root view itself.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.tvDeviceName = (TextView) bindings[1];
    this.btnDtlsSet = (Button) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidate bit. executeBindings tests 0x3, so either this bit or
        // setItem's 0x1 refreshes the name.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 17 is the variable id DTLSConfigDeviceListAdapter binds each row with.
    if (17 == variableId) {
      setItem((DtlsDeviceItem) variable);
    }
    else {
      variableSet = false;
    }
      // Returns true only for id 17; any other id leaves the binding unchanged.
      return variableSet;
  }

  public void setItem(@Nullable DtlsDeviceItem item) {
    this.mItem = item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Uses the same id 17 that setVariable accepts, so observers of that property see the new
    // item.
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Nullable
  public DtlsDeviceItem getItem() {
    return mItem;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and zeroed together under the lock, so a setItem arriving mid-pass
      // schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String itemDeviceName = null;
    DtlsDeviceItem item = mItem;

    // Example: after setItem alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the name is
    // rewritten from the current item.
    if ((dirtyFlags & 0x3L) != 0) {
        // read item.device.value.name; a missing item or device leaves the name empty
        DeviceSession device = item != null ? item.getDevice().getValue() : null;
        if (device != null) {
            itemDeviceName = device.name;
        }
        TextViewBindingAdapter.setText(this.tvDeviceName, itemDeviceName);
    }
  }
  /**
   * Although this field is declared after the methods, its initializer runs before the constructor
   * body. invalidateAll in the constructor therefore overwrites this all-ones value with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
