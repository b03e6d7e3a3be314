/*
 * Binds a push-device row: the device name goes into a text view, and the remove button's
 * background shows a toggle-on or toggle-off drawable according to isPushOn. setDevice sets dirty
 * bit 0x1 and a full invalidation sets 0x2. executeBindings copies and clears the bits under the
 * lock and updates both views when either bit is set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.priveria.wisenetmobile.android.R;

import device.dto.DeviceDto;
import app.model.PushDeviceItem;

@SuppressWarnings("unchecked")
public class ToggleButtonBinding extends DeviceItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No includes and no views looked up by id; all three slots come from binding tags.
    sViewsWithIds = null;
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public ToggleButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ToggleButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observed local fields: a change inside the same PushDeviceItem shows only after setDevice
    // or invalidateAll is called again.
    super(bindingComponent, root, 0
        , (Button) bindings[2]
        , (TextView) bindings[1]
        );
    this.btnRemove.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the full-rebind bit and lies inside mask 0x3.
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
    // Any other id returns false, so the caller can tell the variable was not applied.
    if (65 == variableId) {
      setDevice((PushDeviceItem) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setDevice(@Nullable PushDeviceItem Device) {
    this.device = Device;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(65);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean deviceIsPushOn = false;
    Drawable btnRemoveDrawable = null;
    String deviceDeviceDeviceName = null;
    DeviceDto deviceDevice = null;
    PushDeviceItem device = this.device;

    if ((dirtyFlags & 0x3L) != 0) {


        // A null device leaves isPushOn false and no DeviceDto, so the off drawable and a null
        // name are bound.
        if (device != null) {
            // read device.isPushOn()
            deviceIsPushOn = device.isPushOn();
            // read device.device
            deviceDevice = device.getDevice();
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(deviceIsPushOn) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


        // drawable resource for the push-on or push-off state
        btnRemoveDrawable = AppCompatResources.getDrawable(btnRemove.getContext(), deviceIsPushOn ? R.drawable.btn_toggle_on : R.drawable.btn_toggle_off);
        // A device whose getDevice returns null also leaves the name null.
        if (deviceDevice != null) {
            // read device.device.deviceName
            deviceDeviceDeviceName = deviceDevice.getDeviceName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        ViewBindingAdapter.setBackground(this.btnRemove, btnRemoveDrawable);
        TextViewBindingAdapter.setText(this.tvName, deviceDeviceDeviceName);
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
