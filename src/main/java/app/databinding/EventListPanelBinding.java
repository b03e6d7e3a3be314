/*
 * Binding for an event list panel built on HomeContentBaseBinding that locates seven views by id
 * plus the root LinearLayout and hands them to the base class. It declares no variables and
 * observes nothing, so its single dirty flag only records whether a binding pass is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.priveria.wisenetmobile.android.R;

public class EventListPanelBinding extends HomeContentBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 7 of the bindings array, and slot 0 is the root, hence the size of 8
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llContents, 1);
        sViewsWithIds.put(R.id.clHeader, 2);
        sViewsWithIds.put(R.id.btnClose, 3);
        sViewsWithIds.put(R.id.clDeviceNameHeader, 4);
        sViewsWithIds.put(R.id.ivDeviceType, 5);
        sViewsWithIds.put(R.id.tvDeviceName, 6);
        sViewsWithIds.put(R.id.clEventList, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public EventListPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private EventListPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Casts follow the base-class parameter order rather than slot order: btnClose 3,
        // clDeviceNameHeader 4, clEventList 7, clHeader 2, ivDeviceType 5, llContents 1,
        // tvDeviceName 6. A wrong index fails with ClassCastException only where the types differ.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[6]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and ignores the value, because nothing in executeBindings reads
        // a variable.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
            // Sets the one flag bit and asks for a rebind; executeBindings then clears it without
            // touching any view.
            dirtyFlags = 0x00000001L;
        }
        requestRebind();
    }
}
