/*
 * Maps the inflated add-layout view tree into typed fields once, at construction, and ties the
 * included header's binding to this one. mapBindings fills a seven-slot array using sIncludes and
 * sViewsWithIds, and the private constructor casts each slot to its field. invalidateAll,
 * hasPendingBindings and executeBindings then keep a one-bit dirty flag in step with the header's
 * own state, so pending work on either side is reported and run together.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.priveria.wisenetmobile.android.R;

import app.databinding.MainHeaderBinding;

/**
 * Binding of activity_add_layout (the add-my-channel screen): the included edit header, the name
 * input with its clear button and underline, the channel grid and the add button. No bound
 * expressions.
 */
public class ActivityAddLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) includes view_edit_header_menu, whose binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Slot 1 receives the header's own binding object rather than a View, which is why the
        // constructor casts bindings[1] to MainHeaderBinding.
        sIncludes.setIncludes(0
            , new String[] {"view_edit_header_menu"}
            , new int[] {1}
            , new int[] {R.layout.view_edit_header_menu});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etSearch, 2);
        sViewsWithIds.put(R.id.btnClear, 3);
        sViewsWithIds.put(R.id.ivUnderLine, 4);
        sViewsWithIds.put(R.id.rvChannels, 5);
        sViewsWithIds.put(R.id.btnAdd, 6);
    }

    private final ConstraintLayout rootLayout;
    public final MainHeaderBinding layHeader;
    public final EditText etSearch;
    public final Button btnClear;
    public final View ivUnderLine;
    public final RecyclerView rvChannels;
    public final Button btnAdd;
    private long mDirtyFlags = -1L;

    public ActivityAddLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 7 here is the array length: one more than the highest slot used (6), matching the
        // size given to IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityAddLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layHeader = (MainHeaderBinding) bindings[1];
        setContainedBinding(this.layHeader);
        this.etSearch = (EditText) bindings[2];
        this.btnClear = (Button) bindings[3];
        this.ivUnderLine = (View) bindings[4];
        this.rvChannels = (RecyclerView) bindings[5];
        this.btnAdd = (Button) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidating the header as well means one rebind pass refreshes both bindings.
        layHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding is clean, pending work in the header alone still counts as
        // pending.
        return layHeader.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id, such as BR.item (55), is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the header's pending bindings within this same pass, after this
        // flag is cleared.
        executeBindingsOn(layHeader);
    }
}
