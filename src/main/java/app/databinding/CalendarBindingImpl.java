/*
 * Binds a calendar screen layout that has no data variables. The constructor hands four id-mapped
 * views to the RecyclerListBinding base and keeps slot 0 as the root LinearLayout. The single
 * dirty flag only records that a binding pass is still pending: executeBindings clears it without
 * touching any view, and invalidateAll sets it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.priveria.wisenetmobile.android.R;

public class CalendarBindingImpl extends RecyclerListBinding {

    private final static IncludedLayouts sIncludes;
    private final static SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id gets a fixed slot in the array that mapBindings returns, and slot 0 is read as
        // the root. The length passed to mapBindings must therefore exceed the highest slot: here
        // it is 5, for slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_prev_month, 1);
        sViewsWithIds.put(R.id.tv_current_month, 2);
        sViewsWithIds.put(R.id.btn_next_month, 3);
        sViewsWithIds.put(R.id.rv_schedule, 4);
    }

    private final LinearLayout layout;
    private long mDirtyFlags;


    public CalendarBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private CalendarBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Passes 0 observable field slots, so onFieldChange has no field to react to and returns
        // false.
        super(component, view, 0
                , (Button) bindings[3]
                , (Button) bindings[1]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variable, Object var) {
        // Reports every variable id as handled and stores nothing, since executeBindings binds no
        // values.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {

            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }


}
