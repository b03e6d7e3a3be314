/*
 * Binds the main screen layout, which holds a menu area, buttons, a title and an included header
 * layout with its own binding. The outer binding has no variables of its own; its job is to keep
 * the nested headerBinding in step. Pending checks, invalidation, the lifecycle owner and binding
 * passes are all passed on to headerBinding. Changes inside the header reach onFieldChange() as
 * local field 0 and set dirty bit 0x1.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

public class MainActivityBinding4 extends MainBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Six slots. The header layout is included into the root (slot 0) and its binding lands in
        // slot 1, while slots 2 to 5 are found by view id.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[]{"view_main_header_search"}
            , new int[]{1}
            , new int[]{com.priveria.wisenetmobile.android.R.layout.view_main_header_search});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.mainMenu, 2);
        viewsWithIds.put(R.id.btnMenu, 3);
        viewsWithIds.put(R.id.ivMainTitle, 4);
        viewsWithIds.put(R.id.btnAddMore, 5);
    }

    public MainActivityBinding4(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private MainActivityBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (app.databinding.MainHeaderBinding) bindings[1]
            );
        this.rootLayout.setTag(null);
        // Registers the header as observed local field 0, which is why the base class receives a
        // field count of 1.
        setContainedBinding(this.headerBinding);

        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The outer flags alone are not enough: the screen still has pending work while the header
        // binding does.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full rebind; 0x1 marks a change in the header.
            dirtyFlags = 0x2L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderBinding(((app.databinding.MainHeaderBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderBinding(app.databinding.MainHeaderBinding HeaderBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Returning true tells the library that the change matters, so it requests a
                    // rebind.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // Runs the header's pending bindings in the same pass, after the outer flags are cleared.
        ViewDataBinding.executeBindingsOn(headerBinding);
    }
}
