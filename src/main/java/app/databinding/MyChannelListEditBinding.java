/*
 * Binds the channel-list edit screen: an OK button that finishes the activity, and a RecyclerView
 * filled from the view model's channel-list LiveData. The activity and view model arrive through
 * setVariable() or their setters, and each sets a dirty bit and asks for a rebind.
 * executeBindings() snapshots the bits, re-registers the LiveData observer, reads its current
 * value and passes it to RecyclerViewUtils.setupListAdapter(). Later LiveData changes come back
 * through onFieldChange() as bit 0x1 and take the same path.
 */
package app.databinding;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

import ui.click.ItemClickListener;

public class MyChannelListEditBinding extends MyChannelListEditBaseBinding implements ItemClickListener.ItemClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Only views without expressions are listed here. Slots 1 and 2, the OK button and the
        // list, are not.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.addLayoutMenu, 3);
        viewsWithIds.put(R.id.head, 4);
        viewsWithIds.put(R.id.tvEditTitle, 5);
        viewsWithIds.put(R.id.line1, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public MyChannelListEditBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private MyChannelListEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.okButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }
    private long dirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-rebind bit. 0x1 marks the LiveData value, 0x2 the activity and 0x4
            // the view model.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.LiveData<java.util.ArrayList<app.model.MyChannelItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.LiveData<java.util.ArrayList<app.model.MyChannelItem>> ViewModelData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            // The cast throws ClassCastException if the value for id 2 is not that activity type.
            setActivity((com.belnelia.activity.edit.mychannel.MyChannelListEditActivity) variable);
        }
        else if (75 == variableId) {
            setViewModel((com.belnelia.viewmodel.edit.MyChannelListEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.belnelia.activity.edit.mychannel.MyChannelListEditActivity activity) {
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // No bound expression reads the activity, so its bit 0x2 lies outside the 0xd mask. The
        // activity is used only when the OK button is clicked.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.belnelia.viewmodel.edit.MyChannelListEditViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.ArrayList<app.model.MyChannelItem> viewModelDataGetValue = null;
        androidx.lifecycle.LiveData<java.util.ArrayList<app.model.MyChannelItem>> viewModelData = null;
        com.belnelia.viewmodel.edit.MyChannelListEditViewModel viewModel = this.viewModel;

        // 0xd is 0x1|0x4|0x8, so the list is reread when the LiveData value, the view model or
        // everything has changed. For example, setActivity() alone leaves the flags at 0x2, and
        // 0x2 & 0xd is 0, so the list is left as it is.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.channelListLiveData
                    viewModelData = viewModel.getChannelListLiveData();
                }
                // Moves observation of local field 0 to the current LiveData, or drops it when the
                // view model or its LiveData is null. A replaced view model's old LiveData
                // therefore no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelData);


                if (viewModelData != null) {
                    // read viewModel.channelListLiveData.getValue()
                    viewModelDataGetValue = viewModelData.getValue();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // This listener is built in the constructor with this binding as its ItemClickCallback
            // and id 1. It never changes afterwards, so it is set only on a full rebind.
            this.okButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Receives null when there is no view model, no LiveData or no value yet.
            ui.binding.RecyclerViewUtils.setupListAdapter(this.recyclerView, viewModelDataGetValue, (app.type.ListType.MY_CHANNEL_EDIT_LIST));
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View v) {
        Activity activity = this.activity;
        // Nothing happens when no activity has been set; position and view are ignored.
        if (activity != null) {
            activity.finish();
        }
    }
}
