/*
 * Binds a toolbar layout that has no data variables. The constructor casts nine id-mapped views
 * plus the root ConstraintLayout into the ToolbarBinding base. The single dirty flag only tracks
 * whether the pending binding pass has run. executeBindings writes nothing to the views, so they
 * keep whatever the layout and callers give them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.priveria.wisenetmobile.android.R;

public class PageLayoutBindingImpl extends ToolbarBinding {

    private final static IncludedLayouts sIncludes;
    /**
     * Ids fill slots 1 to 9 of the array that mapBindings returns, and slot 0 is read as the root
     * layout, so 10 is passed as the array length.
     */
    private final static SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ibBack, 1);
        sViewsWithIds.put(R.id.ibSaveLayout, 2);
        sViewsWithIds.put(R.id.ibEmpty, 3);
        sViewsWithIds.put(R.id.tvPageNum, 4);
        sViewsWithIds.put(R.id.ibLayout4x4, 5);
        sViewsWithIds.put(R.id.ibLayout3x3, 6);
        sViewsWithIds.put(R.id.ibLayout2x2, 7);
        sViewsWithIds.put(R.id.ibLayout1x1, 8);
        sViewsWithIds.put(R.id.tvName, 9);
    }

    private long mDirtyFlags;


    public PageLayoutBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    private PageLayoutBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // 0 observable field slots, so onFieldChange has nothing to react to and returns false.
        super(component, view, 0
                , (ConstraintLayout) bindings[0]
                , (ImageButton) bindings[1]
                , (ImageButton) bindings[3]
                , (ImageButton) bindings[8]
                , (ImageButton) bindings[7]
                , (ImageButton) bindings[6]
                , (ImageButton) bindings[5]
                , (ImageButton) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        layToolbar.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variable, Object var) {
        // Accepts any variable id as handled and stores nothing, because executeBindings binds no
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
            // Setting the one flag makes hasPendingBindings return true until the next
            // executeBindings clears it.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

}
