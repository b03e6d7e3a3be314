/*
 * Concrete search bar binding that locates four views by id plus the root, passes them to
 * SearchBarBinding and keeps one dirty flag. No variables are bound, so each binding pass only
 * clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SearchBarBindingImpl extends SearchBarBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The slots are close 1, text field 2, searchUp 3 and searchDown 4, and slot 0 is the
        // root.
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnSearchClose, 1);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.searchTxt, 2);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.searchUp, 3);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.searchDown, 4);
    }

    // dirty는 데이터 변경사항 알리기 위함
    private long dirtyFlags = -1L;

    public SearchBarBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SearchBarBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The root in slot 0 doubles as searchBarLayout, so no separate root field exists; slot 3
        // becomes btnSearchUp and slot 4 btnSearchDown.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
                , (android.widget.Button) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.EditText) bindings[2]
                , (android.widget.Button) bindings[3]
        );
        // Clears the root's binding tag before tagging the root with this binding.
        this.searchBarLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as set while ignoring the value.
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
            // Marks one bit and requests a rebind; executeBindings only resets it to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
