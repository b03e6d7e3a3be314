/*
 * Binds the device edit screen, which has an included header layout, a device RecyclerView and a
 * swipe layout. The EditViewModel's item-list LiveData is observed as local field 0 and the header
 * binding as field 1. A change to either, a new view model, or invalidateAll sets a bit in
 * dirtyFlags and requests a rebind. executeBindings then reads the current map from the LiveData,
 * hands it to RecyclerViewUtils to build an expandable adapter in edit mode, and runs the header's
 * own bindings. The lifecycle owner, invalidation and pending checks are all forwarded to the
 * header.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.edit.device.EditActivity;
import com.belnelia.viewmodel.common.BaseHeaderViewModel;
import com.belnelia.viewmodel.edit.EditViewModel;

import app.mode.EditMode;
import app.model.ListItem.ChildChannelItem;
import app.model.ListItem.HeaderDeviceItem;
import ui.binding.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class EditBinding extends AbstractDeviceEditBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // The root's include puts the header binding into slot 2. The four slots hold the root,
        // the device list, the header and the swipe layout.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"view_edit_header_menu"}, new int[]{2}, new int[]{R.layout.view_edit_header_menu});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.swipeLayout, 3);
    }

    public EditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }

    private EditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives one slot for the item-list LiveData and one for the
        // header. Slot 1, the device list, is absent from the id table.
        super(bindingComponent, root, 2, (RecyclerView) bindings[1], (ConstraintLayout) bindings[3], (MainHeaderBinding) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deviceList.setTag(null);
        setContainedBinding(this.headerBinding);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only field id 0 counts; it sets 0x2. That bit lies outside the mask of 25, so such a pass
     * leaves the list alone and only reruns the header.
     */
    private boolean onHeaderChanged(MainHeaderBinding headerBinding, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1 means the observed map changed. Any other field id is ignored and returns false, so
     * no rebind follows.
     */
    private boolean onDataChanged(LiveData<LinkedHashMap<HeaderDeviceItem, ArrayList<ChildChannelItem>>> liveData, int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        // index is the local field slot: 0 is the item-list LiveData registered in
        // executeBindings, and 1 is the header.
        switch (index) {
            case 0:
                return this.onDataChanged((LiveData) obj, fieldId);
            case 1:
                return this.onHeaderChanged((MainHeaderBinding) obj, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header must share the owner, or LiveData inside it would not be observed.
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Id 3 stores the activity and id 75 the view model; other ids return false.
        if (3 == variableId) {
            this.setActivity((EditActivity) object);
        } else {
            if (75 != variableId) {
                return false;
            }
            this.setViewModel((EditViewModel) object);
        }
        return true;
    }

    @Override
    public void setActivity(EditActivity activity) {
        // Only stored; no dirty bit is set, so setting the activity alone does not rebind.
        this.activity = activity;
    }

    @Override
    public void setViewModel(EditViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is within the mask of 25, so the next pass re-reads the item list from this view
            // model.
            this.dirtyFlags |= 0x8L;
        }
        // 75 is the same id that setVariable accepts, so observers of this binding hear of the
        // change.
        this.notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BaseHeaderViewModel model = this.viewModel;
        // 25 is 0x1 | 0x8 | 0x10: the LiveData changed, the view model was set, or everything was
        // invalidated. For example, flags of 0x2 (header only) give 0 and the list is untouched,
        // while flags of 0x8 rebuild it.
        long l2 = dirtyFlags & 25L;
        LinkedHashMap<HeaderDeviceItem, ArrayList<ChildChannelItem>> itemList = null;
        if (l2 != 0L) {
            LiveData<LinkedHashMap<HeaderDeviceItem, ArrayList<ChildChannelItem>>> liveData = null;
            if (model != null) {
                liveData = model.getItemListLiveData();
            }
            // Re-registering field 0 on each pass moves observation to the current view model's
            // LiveData, and a null LiveData drops it.
            this.updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                // This is null if the LiveData holds no value yet, and that null is still passed
                // to the adapter setup.
                itemList = liveData.getValue();
            }
        }
        if (l2 != 0L) {
            RecyclerViewUtils.setupExpandableAdapter(this.deviceList, itemList, EditMode.EDIT);
        }
        // Runs on every pass, whatever the flags, so the header is bound together with this
        // screen.
        ViewDataBinding.executeBindingsOn(this.headerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the header counts as pending here.
        return this.headerBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the invalidate bit. It falls within the mask of 25, so the first pass builds
            // the list.
            this.dirtyFlags = 0x10L;
        }
        this.headerBinding.invalidateAll();
        requestRebind();
    }
}
