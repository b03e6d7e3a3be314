/*
 * Binds the view mode selection layout, a radio group with a cancel button inside a frame, passing
 * the three id-mapped views to the RadioGroupBinding base. Nothing is bound or observed:
 * setVariable accepts every id, onFieldChange reports no change and executeBindings only clears
 * the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

public class ViewModeBinding extends RadioGroupBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final LinearLayout rootLayout;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root LinearLayout takes index 0, so id-mapped views start at 1, and mapBindings is
        // told 4 slots to hold them all.
        ViewModeBinding.sViewsWithIds.put(R.id.rgMainView, 1);
        ViewModeBinding.sViewsWithIds.put(R.id.flButton, 2);
        ViewModeBinding.sViewsWithIds.put(R.id.btnCancel, 3);
    }
    
    public ViewModeBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, ViewModeBinding.sIncludes, ViewModeBinding.sViewsWithIds));
    }
    
    private ViewModeBinding(final DataBindingComponent viewDataBindingComponent, final View view, final Object[] array) {
        // Observed-field count 0, so onFieldChange can return false for every slot.
        super(viewDataBindingComponent, view, 0, (Button)array[3], (FrameLayout)array[2], (RadioGroup)array[1]);
        this.dirtyFlags = -1L;
        (this.rootLayout = (LinearLayout)array[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        return true;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 1 only so that hasPendingBindings is true until the next executeBindings
            // clears it.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
