/*
 * Binding for a player view overlay that finds four views by id, passes them to
 * ImagePreviewBaseBinding and keeps one dirty flag. With no variables or observed fields, a
 * binding pass clears the flag and changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.priveria.wisenetmobile.android.R;

public class PlayerViewBinding extends ImagePreviewBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids fill slots 1 to 4, and slot 0 is the root ConstraintLayout, so mapBindings gets 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clPlayerView, 1);
        sViewsWithIds.put(R.id.ivCloseButton, 2);
        sViewsWithIds.put(R.id.pbLoading, 3);
        sViewsWithIds.put(R.id.ivPlayStatus, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Begins at -1 so the binding counts as pending before its first pass.
     */
    private long dirtyFlags = -1L;

    public PlayerViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PlayerViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Casts follow the base parameter order: clPlayerView from 1, ivCloseButton from 2,
        // ivPlayStatus from 4 and pbLoading from 3.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ProgressBar) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
            // One bit is enough to keep hasPendingBindings true until executeBindings resets the
            // flag to 0.
            dirtyFlags = 0x00000001L;
        }
        requestRebind();
    }
}
