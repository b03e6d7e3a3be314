/*
 * Fills the text of two buttons on the main screen's top bar from the view model's layout-mode
 * LiveData: a value of 1 picks the layout captions, and anything else, including null, picks the
 * device captions. Changes arrive as three dirty bits: 0x1 when the observed LiveData emits, 0x4
 * when setViewModel runs, and 0x8 from invalidateAll. executeBindings snapshots and clears those
 * bits, re-reads getLayoutModeState(), re-registers that LiveData as local field 0 and sets both
 * captions. Later emissions come back through onFieldChange and onLiveDataChanged, which raise 0x1
 * for the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.priveria.wisenetmobile.android.R;

public class MainActivityBinding6 extends MainActivityBinding5   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 belong to these ids; slot 0 is the root layout and slots 1 and 2 are views
        // found by tag, giving mapBindings 6 slots in all.
        sViewsWithIds.put(R.id.tab_title, 3);
        sViewsWithIds.put(R.id.btnMethod2, 4);
        sViewsWithIds.put(R.id.btnSearch, 5);
    }

    public MainActivityBinding6(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MainActivityBinding6(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for the layout-mode LiveData.
        super(bindingComponent, root, 1
            , (com.belnelia.common.AutoFitButton) bindings[1]
            , (com.belnelia.common.AutoFitButton) bindings[2]
            , (android.widget.Button) bindings[4]
            , (com.belnelia.common.AutoFitButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.btnSetup.setTag(null);
        this.btnLive.setTag(null);
        this.layoutTop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means bits raised by another thread while this pass
        // runs stay set for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelIsEditAndroidStringStringBtnLiveResourcesGetString = null;
        java.lang.String viewModelIsEditAndroidStringStringBtnSetupResourcesGetString = null;
        com.belnelia.viewmodel.main.MainViewModel viewModel = this.viewModel;
        java.lang.Integer viewModelEditModeGetValue = null;
        LiveData<java.lang.Integer> viewModelEditMode = null;
        int viewModelIsEditInt0 = 0;
        boolean viewModelIsEdit = false;

        // 0xd is 0x1 | 0x4 | 0x8, so the caption work runs when the LiveData emitted, the view
        // model was replaced, or everything was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.editMode
                    viewModelEditMode = viewModel.getLayoutModeState();
                }
                // Re-pointing field 0 on each pass keeps the observer on the current view model's
                // LiveData after setViewModel; emissions reach this binding only while a
                // LifecycleOwner is set on it.
                updateLiveDataRegistration(0, viewModelEditMode);


                if (viewModelEditMode != null) {
                    // read viewModel.editMode.getValue()
                    viewModelEditModeGetValue = viewModelEditMode.getValue();
                }


                // unbox viewModel.editMode.getValue(), null reads as 0
                viewModelIsEditInt0 = safeUnbox(viewModelEditModeGetValue);
                // read viewModel.editMode.getValue() == 1
                viewModelIsEdit = (viewModelIsEditInt0) == (1);
            // The branch bits 0x10 to 0x80 record which caption pair was chosen, as listed in the
            // flag mapping.
            if((dirtyFlags & 0xdL) != 0) {
                // Example: getValue() returning 1 gives the edit-layout and add-layout captions;
                // 0, 2 or null (unboxed to 0) gives the edit-device and add-device captions.
                if(viewModelIsEdit) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModelIsEdit ? @string/lang_edit_layout : @string/lang_edit_device
                viewModelIsEditAndroidStringStringBtnLiveResourcesGetString = viewModelIsEdit ? btnLive.getResources().getString(R.string.lang_edit_layout) : btnLive.getResources().getString(R.string.lang_edit_device);
                // read viewModelIsEdit ? @string/lang_add_layout : @string/lang_add_device
                viewModelIsEditAndroidStringStringBtnSetupResourcesGetString = viewModelIsEdit ? btnSetup.getResources().getString(R.string.lang_add_layout) : btnSetup.getResources().getString(R.string.lang_add_device);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSetup, viewModelIsEditAndroidStringStringBtnSetupResourcesGetString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnLive, viewModelIsEditAndroidStringStringBtnLiveResourcesGetString);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Ids other than 56 and 75 return false so the caller knows this layout has no such
        // variable.
        if (56 == variableId) {
            setActivity((com.belnelia.activity.main.MainActivity) variable);
        }
        else if (75 == variableId) {
            setViewModel((com.belnelia.viewmodel.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.belnelia.activity.main.MainActivity MainActivity) {
        // The activity is only stored; no dirty bit or rebind follows because no binding
        // expression here reads it.
        this.activity = MainActivity;
    }
    @Override
    public void setViewModel(@Nullable com.belnelia.viewmodel.main.MainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Raising 0x4 under the lock before requestRebind guarantees the scheduled pass sees
            // the new view model; notifyPropertyChanged(75) tells observers of this binding's own
            // viewModel property.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onLiveDataChanged(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the LiveData value changed; returning true makes the base class
            // schedule a rebind, which then sees bit 0x1.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.editMode
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): !viewModelIsEdit
        flag 5 (0x20L): viewModelIsEdit
        flag 6 (0x40L): !viewModelIsEdit
        flag 7 (0x80L): viewModelIsEdit
    flag mapping end*/
}
