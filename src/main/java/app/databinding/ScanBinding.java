/*
 * Binds the device scan screen: an included add-header layout, a results RecyclerView inside a
 * swipe-refresh layout, and a manual entry form for device id and password. The ScanViewModel's
 * item-list LiveData is observed as local field 0 and the header as field 1. A new view model, a
 * LiveData change or invalidateAll marks dirtyFlags and requests a rebind. executeBindings then
 * hands the current map to RecyclerViewUtils to build an expandable adapter in scan mode, and
 * after that runs the header's bindings. The activity and mode are only stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.register.scan.ScanActivity;
import com.belnelia.viewmodel.register.ScanViewModel;

import app.mode.EditMode;
import app.model.ScanItem.ChildScanItem;
import app.model.ScanItem.HeaderScanItem;
import ui.binding.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ScanBinding extends ScanBindingBase {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    private long dirtyFlags = -1L;

    static {
        // Twelve slots: the root, the list, the included header at slot 2, and nine views found by
        // id at slots 3 to 11.
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        includedLayouts.setIncludes(0, new String[] {"view_add_header"}, new int[] {2}, new int[] {R.layout.view_add_header});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.swipe_layout, 3);
        viewIds.put(R.id.submitLayout, 4);
        viewIds.put(R.id.vDivider, 5);
        viewIds.put(R.id.tvHeader, 6);
        viewIds.put(R.id.evDeviceId, 7);
        viewIds.put(R.id.tl_password, 8);
        viewIds.put(R.id.evDevicePassword, 9);
        viewIds.put(R.id.submitIdBtn, 10);
        viewIds.put(R.id.tvResult, 11);
    }

    public ScanBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIds));
    }

    private ScanBinding(DataBindingComponent bindingComponent, View rootView, Object[] obj) {
        // Slots are reordered to fit the base constructor: slot 7 is the device id field, slot 9
        // the password field, and slot 2 the header binding.
        super(bindingComponent, rootView, 2, (EditText) obj[7], (TextInputEditText) obj[9], (AbstractMethodListBinding) obj[2], (ConstraintLayout) obj[0], (RecyclerView) obj[1], (Button) obj[10], (ConstraintLayout) obj[4], (SwipeRefreshLayout) obj[3], (TextInputLayout) obj[8], (TextView) obj[6], (TextView) obj[11], (View) obj[5]);

        setContainedBinding(headerBinding);

        contentLayout.setTag(null);
        listView.setTag(null);

        setRootTag(rootView);

        // Sets the invalidate bit so the first pass builds the list.
        invalidateAll();
    }

    /**
     * Only field id 0 counts; it sets 0x2. That bit lies outside the 0x31 mask, so such a pass
     * leaves the list untouched and only reruns the header.
     */
    private boolean onHeaderChanged(AbstractMethodListBinding viewAddHeader, int index) {
        if(index != 0) {
            return false;
        }

        synchronized (this) {
            dirtyFlags |= 2L;
        }

        return true;
    }

    /**
     * Sets 0x1 when the observed map is replaced. Other field ids return false, so no rebind is
     * requested.
     */
    private boolean onDataChanged(LiveData<LinkedHashMap<HeaderScanItem, ArrayList<ChildScanItem>>> itemList, int index) {
        if(index != 0) {
            return false;
        }

        synchronized (this) {
            dirtyFlags |= 1L;
        }

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int index) {
        // localFieldId picks which observed object changed: 0 is the LiveData registered in
        // executeBindings, and 1 is the header.
        switch (localFieldId) {
            case 0:
                return onDataChanged((LiveData<LinkedHashMap<HeaderScanItem, ArrayList<ChildScanItem>>>) object, index);
            case 1:
                return onHeaderChanged((AbstractMethodListBinding) object, index);
        }

        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the owner to the header lets LiveData inside it be observed as well.
        super.setLifecycleOwner(lifecycleOwner);

        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int index, Object object) {
        boolean isSet = true;
        // Ids 5, 15 and 75 select the activity, the mode and the view model; anything else returns
        // false.
        if (5 == index) {
            setActivity((ScanActivity) object);
        } else if (15 == index) {
            setMode((EditMode) object);
        } else if (75 == index) {
            setViewModel((ScanViewModel) object);
        } else {
            isSet = false;
        }

        return isSet;
    }

    @Override
    public void setActivity(ScanActivity activity) {
        // Stored without marking any flag, so no rebind follows.
        this.activity = activity;
    }

    @Override
    public void setViewModel(ScanViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // 0x10 falls inside the 0x31 mask, so the next pass reads the list from this view
            // model.
            dirtyFlags |= 0x10L;
        }

        // This is the same id 75 that setVariable accepts, so observers of this binding hear of
        // the change.
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    public void setMode(EditMode mode) {
        // Stored without marking any flag, so no rebind follows.
        this.mode = mode;
    }

    @Override
    protected void executeBindings() {
        long flags;

        // Take the pending dirty flags and clear them
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Read the item map from the view model
        ScanViewModel viewModel = this.viewModel;
        // 0x31 is 0x1 | 0x10 | 0x20: the LiveData changed, the view model was set, or everything
        // was invalidated. Flags of 0x2 alone give 0 and skip the list.
        long flagMask = flags & 0x31L;
        LinkedHashMap<HeaderScanItem, ArrayList<ChildScanItem>> scanList = null;
        if (flagMask != 0L) {
            LiveData<LinkedHashMap<HeaderScanItem, ArrayList<ChildScanItem>>> scanData = null;

            if (viewModel != null) {
                scanData = viewModel.getItemListLiveData();
            }

            // Registering on each pass moves observation to the current view model's LiveData, or
            // drops it when there is none.
            updateLiveDataRegistration(0, scanData);

            if (scanData != null) {
                // This is null when the LiveData holds no value yet, and that null still reaches
                // the adapter setup.
                scanList = scanData.getValue();
            }
        }

        if (flagMask != 0L) {
            RecyclerViewUtils.setupExpandableAdapter(listView, scanList, EditMode.SCAN);
        }

        // Runs on every pass, whatever the flags.
        executeBindingsOn(headerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the header counts as pending here.
        return headerBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the invalidate bit and lies inside the 0x31 mask.
            dirtyFlags = 0x20L;
        }
        this.headerBinding.invalidateAll();
        this.requestRebind();
    }
}
