/*
 * Binds the period search form layout, which has no variables and no observed data: the
 * constructor maps eight slots, seven of them found by resource id, and hands them to the
 * FormLayoutBinding base. Its one dirty bit only records that a pass is due; executeBindings
 * clears it and changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

public class PeriodSearchBinding extends FormLayoutBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final LinearLayout rootLayout;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        PeriodSearchBinding.sViewsWithIds.put(R.id.etKeyword, 1);
        PeriodSearchBinding.sViewsWithIds.put(R.id.clCalendarFromTo, 2);
        PeriodSearchBinding.sViewsWithIds.put(R.id.tvPeriod, 3);
        PeriodSearchBinding.sViewsWithIds.put(R.id.llFromDate, 4);
        PeriodSearchBinding.sViewsWithIds.put(R.id.tvFromDate, 5);
        PeriodSearchBinding.sViewsWithIds.put(R.id.llToDate, 6);
        PeriodSearchBinding.sViewsWithIds.put(R.id.tvToDate, 7);
    }
    
    public PeriodSearchBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, PeriodSearchBinding.sIncludes, PeriodSearchBinding.sViewsWithIds));
    }
    
    private PeriodSearchBinding(final DataBindingComponent viewDataBindingComponent, final View view, final Object[] array) {
        // Observed-field count 0: nothing here is watched, so onFieldChange never has a change to
        // report.
        super(viewDataBindingComponent, view, 0, (ConstraintLayout)array[2], (EditText)array[1], (LinearLayout)array[4], (LinearLayout)array[6], (TextView)array[5], (TextView)array[3], (TextView)array[7]);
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
        // Reports every variable id as handled while storing nothing.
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
            // Bit 1 is the only flag: set here and cleared by executeBindings, so
            // hasPendingBindings is true just between an invalidate and the next pass.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
