/*
 * Binds the push-device setup screen: an included add-header layout above a RecyclerView of push
 * devices. Setting the view model marks a dirty bit and requests a rebind. executeBindings then
 * reads the view model's device-list LiveData, observes it in local field slot 0, and hands its
 * current value to RecyclerViewUtils.setupListAdapter. The included header is a nested binding, so
 * invalidation, pending checks, lifecycle owner and execution are all forwarded to it as well.
 * Dirty bits are guarded by synchronizing on this binding, and executeBindings takes and clears
 * them in one step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.setup.DevicePushSetupActivity;
import com.belnelia.viewmodel.setup.DevicePushSetupViewModel;

import app.model.PushDeviceItem;
import app.type.ListType;
import ui.binding.RecyclerViewUtils;

import java.util.ArrayList;

public class DevicePushSetupBindingImpl extends DevicePushSetupBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: the root at index 0, the device list at index 1 and the included
        // view_add_header at index 2, which the setIncludes call attaches under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"view_add_header"},
            new int[] {2},
            new int[] {R.layout.view_add_header});
        // No id map is given, so the views are located through their binding tags and the include
        // entry.
        sViewsWithIds = null;
    }
    private final ConstraintLayout constraintRoot;

    public DevicePushSetupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns an array of 3 entries, which the
        // private constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DevicePushSetupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 reserves two observed-field slots: slot 0 for the device-list LiveData
        // and slot 1 for the included header binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (AbstractMethodListBinding) bindings[2]
            , (RecyclerView) bindings[1]
            );
        // Registers the header as a child binding so that its changes and rebinds travel through
        // this binding.
        setContainedBinding(this.viewAddHeader);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings used for lookup leaves the views free for other uses.
        this.constraintRoot.setTag(null);
        this.deviceList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the flag for a full rebind; executeBindings tests the mask 0x19 (0x1
                // list change, 0x8 view model, 0x10 full), so it reloads the list.
                mDirtyFlags = 0x10L;
        }
        viewAddHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Still reports pending work when only the included header is dirty.
        if (viewAddHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header needs the same owner so that its own LiveData bindings follow the same
        // lifecycle.
        viewAddHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable ids 2 (activity) and 75 (view model) are the only ones accepted; any other id
        // returns false and stores nothing.
        if (2 == variableId) {
            setActivity((DevicePushSetupActivity) variable);
        }
        else if (75 == variableId) {
            setViewModel((DevicePushSetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(DevicePushSetupActivity Activity) {
        // The activity is only stored: no dirty bit is set and no rebind is requested, because no
        // bound expression reads it.
        this.activity = Activity;
    }
    @Override
    public void setViewModel(DevicePushSetupViewModel ViewModel) {
        this.model = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls inside 0x19, so the next executeBindings fetches the LiveData from the
            // new model and re-registers it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 fires when the observed device-list LiveData emits, and slot 1 fires when
                // the included header reports a change.
                return onChangeModelPushDeviceListLiveData((LiveData<ArrayList<PushDeviceItem>>) object, fieldId);
            case 1 :
                return onChangeViewAddHeader((AbstractMethodListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPushDeviceListLiveData(LiveData<ArrayList<PushDeviceItem>> ModelPushDeviceListLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 marks a new list value, which re-runs setupListAdapter with that
                    // value.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewAddHeader(AbstractMethodListBinding ViewAddHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies outside the 0x19 mask, so a header change leaves the device
                    // list alone; the header is still refreshed by executeBindingsOn.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes that arrive while binding
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<ArrayList<PushDeviceItem>> modelPushDeviceListLiveData = null;
        ArrayList<PushDeviceItem> modelPushDeviceListLiveDataGetValue = null;
        DevicePushSetupViewModel viewModel = this.model;

        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    modelPushDeviceListLiveData = viewModel.getDeviceList();
                }
                // Called even when the LiveData is null, so slot 0 always tracks whatever the
                // current model offers.
                updateLiveDataRegistration(0, modelPushDeviceListLiveData);

                if (modelPushDeviceListLiveData != null) {
                    // With a null model or a null LiveData the value stays null, and null is what
                    // setupListAdapter receives.
                    modelPushDeviceListLiveDataGetValue = modelPushDeviceListLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The list type PUSH_DEVICE is passed together with the RecyclerView and the list, for
            // example three items after the LiveData posts a three-element list.
            RecyclerViewUtils.setupListAdapter(this.deviceList, modelPushDeviceListLiveDataGetValue, ListType.PUSH_DEVICE);
        }
        // Runs regardless of the flags, so the header's pending bindings are executed on every
        // pass.
        executeBindingsOn(viewAddHeader);
    }
    /**
     * Starts with all bits set, so any check made before the constructor's invalidateAll sees
     * every expression as dirty.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
