/*
 * Holds the three id-mapped views of the live-enter panel for its MainViewModelBinding base and
 * keeps the view model set on it without binding any expression. invalidateAll marks one dirty bit
 * and executeBindings clears it. As a result, hasPendingBindings is true only between an
 * invalidate and the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belnelia.viewmodel.main.MainViewModel;

/**
 * Binding of view_main_live_enter, included in activity_main. The three views are id-mapped and
 * no expression reads the view model, so executeBindings only clears the flags.
 */
public class ViewMainLiveEnterBinding extends MainViewModelBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 go to the base constructor in this order: the two layouts, then the image
        // view. Slot 0 is the root.
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.addLayout, 1);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.editLayout, 2);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.imageView, 3);
    }

    private long dirtyFlags = -1L;

    public ViewMainLiveEnterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewMainLiveEnterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable MainViewModel viewModel) {
        // Sets no dirty bit and requests no rebind, since a pass would bind nothing; only property
        // 75 is announced to observers of this binding.
        this.viewModel = viewModel;
        notifyPropertyChanged(75);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (75 == variableId) {
            setViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag and touches no view.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, because executeBindings does not look at which bits were set.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
