/*
 * Binds a list row that shows the name of a PopupDialogFragment.ListItemObject in a title text
 * view. setViewModel() stores the item, sets bit 0x1 and asks for a rebind. executeBindings()
 * takes and clears the flags under the lock, reads the name and writes it with
 * TextViewBindingAdapter.setText().
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TextItemBinding2 extends LabelBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public TextItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the LinearLayout root and the title text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private TextItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The title is written by an expression, so its tag is cleared just like the root's.
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1L;
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit. Together with 0x1 (viewModel changed) it forms the 0x3
            // mask tested in executeBindings().
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setViewModel(@Nullable app.calendar.PopupDialogFragment.ListItemObject viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 55 is accepted; any other id returns false and changes nothing.
        if (55 == variableId) {
            setViewModel((app.calendar.PopupDialogFragment.ListItemObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing inside the lock means a setViewModel() that runs during this pass sets its
            // bit afresh and gets another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelName = null;
        app.calendar.PopupDialogFragment.ListItemObject viewModel = this.viewModel;

        // Example: after construction and setViewModel(), the flags are 0x2|0x1 = 0x3, so the name
        // is read. A null view model leaves the name null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null name, the text view ends up showing no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelName);
        }
    }
}
