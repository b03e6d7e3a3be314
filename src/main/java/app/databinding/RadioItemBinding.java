/*
 * Binds one radio row of a popup list to a check-item model: the radio button's checked state and
 * the label's text come from the model, and both views are clickable only when the model is
 * enabled. setRadioModel marks bit 0x1 and requests a rebind; executeBindings reads the model once
 * and writes all four view properties together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.calendar.PopupDialogFragment;

public class RadioItemBinding extends RadioItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RadioItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RadioItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the radio button and slot 1 the label; slot 0 is the root, giving the three
        // slots mapped above.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.radioButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone makes the first pass apply defaults even before a model is set:
                // unchecked, not clickable, no text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 54 is the radio model variable, the same id setRadioModel notifies.
        if (54 == variableId) {
            setRadioModel((PopupDialogFragment.ListCheckItemObject) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRadioModel(PopupDialogFragment.ListCheckItemObject RadioModel) {
        this.mRadioModel = RadioModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean radioModelEnable = false;
        boolean radioModelChecked = false;
        PopupDialogFragment.ListCheckItemObject radioModel = this.mRadioModel;
        java.lang.String radioModelName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves the defaults false, false and null, so the row shows
                // unchecked, unclickable and blank.
                if (radioModel != null) {
                    radioModelEnable = radioModel.getEnable();
                    radioModelChecked = radioModel.getChecked();
                    radioModelName = radioModel.getName();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The binding adapter skips the call when the state is already the same, so no
            // checked-change callback fires on an unchanged rebind.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, radioModelChecked);
            this.radioButton.setClickable(radioModelEnable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, radioModelName);
            this.labelText.setClickable(radioModelEnable);
        }
    }
    // 0x1 radio model, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
