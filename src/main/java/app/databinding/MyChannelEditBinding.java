/*
 * Binds the channel-edit screen: a name editor, an OK bar, an included header menu and a channel
 * list filled from the view model's item-list LiveData. setViewModel and LiveData changes set
 * dirty bits and request a rebind; executeBindings then rebuilds the expandable adapter from the
 * current map and runs the header's own bindings. The included header shares invalidation, pending
 * checks and lifecycle owner with this binding, so it is registered as a contained binding in the
 * constructor before invalidateAll runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.mode.EditMode;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.viewmodel.common.BaseHeaderViewModel;
import com.belnelia.viewmodel.edit.MyChannelEditViewModel;

import ui.binding.RecyclerViewUtils;

public class MyChannelEditBinding extends MyChannelEditBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots; the root in slot 0 includes the header menu layout, whose binding lands in
        // slot 2, while slot 1 is the tagged channel list and ids take slots 3 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0
            , new String[] {"view_edit_header_menu"}
            , new int[] {2}
            , new int[] {R.layout.view_edit_header_menu});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clName, 3);
        sViewsWithIds.put(R.id.evlayoutName, 4);
        sViewsWithIds.put(R.id.btnClear, 5);
        sViewsWithIds.put(R.id.ivUnderLine, 6);
        sViewsWithIds.put(R.id.vDevider, 7);
        sViewsWithIds.put(R.id.clOk, 8);
        sViewsWithIds.put(R.id.btnOk, 9);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MyChannelEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MyChannelEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 is the item-list LiveData and 1 is the included header.
        // confirmButton is the OK button (btnOk); btnClear clears the name.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.EditText) bindings[4]
            , (android.view.View) bindings[6]
            , (app.databinding.MainHeaderBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[7]
            );
        // Registers the header as a child binding so its changes reach onFieldChange as local
        // field 1.
        this.setContainedBinding(channelHeader);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.channelList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone marks a full rebind; the list mask in executeBindings includes it, so
                // the first pass builds the list adapter.
                mDirtyFlags = 0x8L;
        }
        channelHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (channelHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.LiveData<java.util.LinkedHashMap<app.model.ListItem.HeaderDeviceItem,java.util.ArrayList<app.model.ListItem.ChildChannelItem>>>) object, fieldId);
            case 1 :
                return onChangeHeaderMenu((app.databinding.MainHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.LiveData<java.util.LinkedHashMap<app.model.ListItem.HeaderDeviceItem,java.util.ArrayList<app.model.ListItem.ChildChannelItem>>> ViewModelData, int fieldId) {
        // Field id 0 is the whole-value change reported for the LiveData; other ids are ignored
        // and return false so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderMenu(app.databinding.MainHeaderBinding HeaderMenu, int fieldId) {
        // Bit 0x2 is outside the 0xd mask in executeBindings, so a header change does not rebuild
        // the list; the header rebinds through executeBindingsOn instead.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included header gets the same owner so its own bindings follow the same lifecycle as
        // this screen.
        channelHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 75 is the view model variable, the same id setViewModel notifies.
        if (75 == variableId) {
            setViewModel((MyChannelEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MyChannelEditViewModel ViewModel) {
        this.mChannelEditViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.LinkedHashMap<app.model.ListItem.HeaderDeviceItem,java.util.ArrayList<app.model.ListItem.ChildChannelItem>>> viewModelData = null;
        BaseHeaderViewModel viewModel = this.mChannelEditViewModel;
        java.util.LinkedHashMap<app.model.ListItem.HeaderDeviceItem,java.util.ArrayList<app.model.ListItem.ChildChannelItem>> viewModelDataGetValue = null;

        // Mask 0xd covers the list data, the view model and a full rebind. E.g. after setViewModel
        // the flags are 0x4 and 0x4 & 0xd = 0x4, so the LiveData is re-read and re-registered.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelData = viewModel.getItemListLiveData();
                }
                // Registers the LiveData under local field 0, replacing the previous one; with a
                // null view model it passes null and nothing is observed, so swapping view models
                // moves observation to the new LiveData.
                updateLiveDataRegistration(0, viewModelData);

                if (viewModelData != null) {
                    viewModelDataGetValue = viewModelData.getValue();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null map is passed through as is when the view model, its LiveData or its value is
            // null.
            RecyclerViewUtils.setupExpandableAdapter(this.channelList, viewModelDataGetValue, EditMode.EDIT_MY_CHANNEL);
        }
        // The header is rebound on every pass, whichever bits were dirty.
        executeBindingsOn(channelHeader);
    }
    // 0x1 item list data, 0x2 header menu, 0x4 view model, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
