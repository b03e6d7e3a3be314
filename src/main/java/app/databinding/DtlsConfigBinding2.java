/*
 * Binds a device-list screen: a RecyclerView whose adapter is built from the view model's device
 * list and the activity's channel listener, plus an included header binding. Setters store a
 * variable, set its dirty bit and request a rebind. executeBindings later copies and clears the
 * bits under the object lock, then sets up the adapter again when the activity, the model or a
 * full invalidation is pending. The header is a contained binding, so its invalidation, pending
 * state, lifecycle owner and rebinding follow this binding's.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DtlsDeviceItem;
import app.setup.adapter.DTLSConfigDeviceListAdapter;
import app.dtls.viewmodel.DtlsConfigViewModel;
import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.setup.DtlsConfigActivity;
import ui.binding.RecyclerViewUtils;

import java.util.ArrayList;

public class DtlsConfigBinding2 extends DtlsConfigBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Three binding slots; the root (slot 0) includes the header layout, whose binding lands in
    // slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"view_add_header"},
        new int[] {2},
        new int[] {R.layout.view_add_header});
    // No views are looked up by id; slots 0 and 1 are found by their binding tags.
    sViewsWithIds = null;
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public DtlsConfigBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DtlsConfigBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field: index 0 is the header binding, reported through onFieldChange.
    super(bindingComponent, root, 1
        , (AbstractMethodListBinding) bindings[2]
        , (RecyclerView) bindings[1]
        );
    // Registers the header as a child so its changes reach onChangeHeader.
    setContainedBinding(this.header);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the full-rebind bit; it is inside the 0xe mask in executeBindings, so the adapter
        // is set up again even when no variable changed.
        mDirtyFlags = 0x8L;
    }
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (header.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      setActivity((DtlsConfigActivity) variable);
    }
    else if (75 == variableId) {
      setModel((DtlsConfigViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setActivity(@Nullable DtlsConfigActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public void setModel(@Nullable DtlsConfigViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(75);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeHeader((AbstractMethodListBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeader(AbstractMethodListBinding Header, int fieldId) {
    // Bit 0x1 lies outside the 0xe mask, so a header change reruns only executeBindingsOn(header),
    // not the adapter setup.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter that runs during the bind sets fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DtlsConfigActivity activity = mActivity;
    DTLSConfigDeviceListAdapter.DtlsAdapterCallback activityChannelListener = null;
    ArrayList<DtlsDeviceItem> modelDevices = null;
    DtlsConfigViewModel model = mModel;

    // 0xe is 0x2 (activity), 0x4 (model) and 0x8 (full). Example: setModel alone leaves 0x4, and
    // 0x4 & 0xe = 4, so both the listener and the devices are read again and passed on together. A
    // null activity or model leaves its value null.
    if ((dirtyFlags & 0xeL) != 0) {

                if (activity != null) {
                    // read activity.getChannelListener()
                    activityChannelListener = activity.getChannelListener();
                }
                if (model != null) {
                    // read model.getDevices()
                    modelDevices = model.getDevices();
                }
    }
    if ((dirtyFlags & 0xeL) != 0) {

        RecyclerViewUtils.setupDeviceAdapter(this.recyclerView, modelDevices, activityChannelListener);
    }
    executeBindingsOn(header);
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
