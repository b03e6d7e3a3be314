/*
 * Binds the main header layout and keeps the included search bar binding in step with it. The
 * static tables say where the include and the id'd views land in the seven-slot array built by
 * mapBindings. The constructor casts those slots, registers headerSearch as a contained binding
 * and forces a first rebind. After that, every lifecycle, invalidate, pending check and execute
 * call is passed on to headerSearch, while this binding's own rebind only clears its flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.priveria.wisenetmobile.android.R;

public class MainHeaderBindingImpl extends MainHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits inside root slot 0 and lands in slot 1 as a SearchBarBinding built from
        // view_main_header_search; the ids then fill slots 2 to 6.
        sIncludes.setIncludes(0, new String[] {"view_main_header_search"}, new int[] {1}, new int[] {R.layout.view_main_header_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainMenu, 2);
        sViewsWithIds.put(R.id.btnBack, 3);
        sViewsWithIds.put(R.id.tvEditTitle, 4);
        sViewsWithIds.put(R.id.btnSearch, 5);
        sViewsWithIds.put(R.id.btnTwo, 6);
    }

    public MainHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }
    private MainHeaderBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // There is one local field: headerSearch is observed as field 0, which onFieldChange
        // routes to onChangeHeaderSearch.
        super(bindingComponent, view, 1
            , (Button) bindings[3]
            , (Button) bindings[5]
            , (Button) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[2]
            , (SearchBarBinding) bindings[1]
            , (TextView) bindings[4]
            );
        this.rootLayout.setTag(null);
        // Links headerSearch to this binding as its container, so the child's rebind requests are
        // carried out through this binding.
        setContainedBinding(headerSearch);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderSearch((SearchBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderSearch(SearchBarBinding HeaderSearch, int fieldId) {
        // field id 0 means every property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The base call sets the owner on this binding only, so headerSearch is given it as well.
        headerSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The child's pending bindings run here, after this binding's own flags have been cleared.
        executeBindingsOn(headerSearch);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked outside the lock, so a pending search bar alone makes this return
        // true.
        if (headerSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        headerSearch.invalidateAll();
        requestRebind();
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerSearch
        flag 1 (0x2L): null
    flag mapping end*/
}
