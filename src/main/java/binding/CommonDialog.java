/*
 * A layout binding without variables: its only work is to map the root, the included header and
 * the body frame into fields, then pass invalidation, pending checks, the lifecycle owner and
 * binding runs on to the header's own binding.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

import app.databinding.BackHeaderBaseBinding;

/**
 * Binding of activity_event_search_list: the included view_header_general as toolbar and the
 * fl_body frame that holds the event list fragment. No bound expressions.
 */
public class CommonDialog extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the header included under it, slot 2 the body frame.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits under the root in slot 0, and the header's binding is stored in slot 1.
        sIncludes.setIncludes(0,
            new String[] {"view_header_general"},
            new int[] {1},
            new int[] {R.layout.view_header_general});
        // Maps fl_body to slot 2, which the private constructor casts to FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_body, 2);
    }

    public final BackHeaderBaseBinding toolbar;
    public final FrameLayout flBody;
    private final ConstraintLayout rootLayout;
    /**
     * Only bit 0x1 is ever set; any nonzero value means this binding still has a pass to run.
     */
    private long mDirtyFlags = -1L;

    public CommonDialog(DataBindingComponent bindingComponent, View root) {
        // 3 is the slot count, the same size that sIncludes was created with.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CommonDialog(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed local fields, matching onFieldChange, which always returns
        // false.
        super(bindingComponent, root, 0);
        this.toolbar = (BackHeaderBaseBinding) bindings[1];
        this.flBody = (FrameLayout) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the header as a child binding of this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        toolbar.invalidateAll();
        // requestRebind schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported as not set.
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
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
        // Own flags are cleared first; then the header's pending bindings run.
        executeBindingsOn(toolbar);
    }
}
