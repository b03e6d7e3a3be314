/*
 * Binds a QR device-registration screen to a QRViewModel. The view model's device-list LiveData
 * fills recyclerView, and a Boolean LiveData shows or hides titleView. executeBindings reads both
 * LiveData through the view model and registers them in observer slots 0 and 1. A later change
 * reaches onFieldChange, which sets the matching dirty bit, and the true result makes the base
 * class schedule another executeBindings. The dirty bits are 0x1 loading state, 0x2 devices, 0x8
 * view model and 0x10 full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.model.QrDeviceItem;
import app.type.ListType;
import ui.binding.RecyclerViewUtils;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.viewmodel.register.QRViewModel;

import java.util.ArrayList;

public class QrRegisterBinding extends QrBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.clEditor, 3);
    sViewsWithIds.put(R.id.tvHeader, 4);
    sViewsWithIds.put(R.id.evDeviceId, 5);
    sViewsWithIds.put(R.id.tl_password, 6);
    sViewsWithIds.put(R.id.evDevicePassword, 7);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  // General variables.
  private long mDirtyFlags = -1L;

  public QrRegisterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private QrRegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves the two observer slots used by updateLiveDataRegistration below; it must
    // equal the highest slot plus one.
    super(bindingComponent, root, 2
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.EditText) bindings[5]
        , (com.google.android.material.textfield.TextInputEditText) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (com.google.android.material.textfield.TextInputLayout) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (TextView) bindings[4]
    );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  /**
   * Only field id 0 marks the binding dirty; any other id returns false and causes no rebind.
   */
  private boolean onChangeLoadingState(LiveData<Boolean> LoadingState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDevices(LiveData<ArrayList<QrDeviceItem>> Devices, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // The cases must match the slot numbers passed to updateLiveDataRegistration. Slot 0 holds
        // the Boolean LiveData and slot 1 the device list, so each cast matches what was
        // registered.
        return onChangeLoadingState((LiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeDevices((LiveData<ArrayList<QrDeviceItem>>) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 15 routes to setMode and id 75 to setViewModel; other ids return false.
    if (15 == variableId) {
      setMode((ListType) variable);
    }
    else if (75 == variableId) {
      setViewModel((QRViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable QRViewModel VM) {
    this.viewModel = VM;
    synchronized (this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(75);
    super.requestRebind();
  }
  public void setMode(@Nullable ListType Mode) {
    // Unlike setViewModel, this sets no dirty bit and requests no rebind, so calling it alone does
    // not schedule executeBindings.
    this.presenter = Mode;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    QRViewModel vm = viewModel;
    int vmLoadingStateVisibility = 0;
    androidx.lifecycle.LiveData<java.util.ArrayList<app.model.QrDeviceItem>> vmDevices = null;
    java.util.ArrayList<app.model.QrDeviceItem> vmDevicesGetValue = null;
    boolean vmLoadingStateGetValue = false;
    androidx.lifecycle.LiveData<java.lang.Boolean> vmLoadingState = null;

    // 0x1b covers loading state, devices, view model and full rebind. Each branch below then
    // checks only the bits that affect its own value.
    if ((dirtyFlags & 0x1bL) != 0) {


        if ((dirtyFlags & 0x19L) != 0) {

                // read vm.loadingState
                vmLoadingState = (vm != null) ? vm.getFailureFlagLiveData() : null;
                // Registering again on each pass moves the observer to whichever LiveData the
                // current view model returns, or drops it when that value is null.
                updateLiveDataRegistration(0, vmLoadingState);
                // safeUnbox turns a null value into false. Example: a value of true gives
                // View.VISIBLE, while null or false gives View.GONE.
                vmLoadingStateGetValue = ViewDataBinding.safeUnbox(vmLoadingState != null ? vmLoadingState.getValue() : null);
            if((dirtyFlags & 0x19L) != 0) {
                if(vmLoadingStateGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read vm.loadingState ? View.VISIBLE : View.GONE
                vmLoadingStateVisibility = ((vmLoadingStateGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // read vm.devices
                vmDevices = (vm != null) ? vm.getDeviceListLiveData() : null;
                updateLiveDataRegistration(1, vmDevices);


                if (vmDevices != null) {
                    // read vm.devices.getValue()
                    vmDevicesGetValue = vmDevices.getValue();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x1aL) != 0) {

        // This runs with a null list when the view model or its value is null. The list type
        // passed is always ListType.QR, whatever setMode stored.
        RecyclerViewUtils.setupListAdapter(this.recyclerView, vmDevicesGetValue, ListType.QR);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        this.titleView.setVisibility(vmLoadingStateVisibility);
    }
  }

  /**
   * 
   * @return true if the layout contains unbound views.
   */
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }
}
