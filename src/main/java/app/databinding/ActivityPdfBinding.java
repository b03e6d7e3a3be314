/*
 * Binds the manual screen and forwards its binding work to the included header. Its own state is a
 * dirty-flag word guarded by synchronizing on this. Changes to the header, invalidation and
 * lifecycle owner are all passed through to the header binding. A pass clears the flags and then
 * binds the header. Pending bindings are reported if either this binding or the header has any.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding of the manual screen (activity_pdf): the included header and the PDF view. It has no
 * expressions of its own; each pass rebinds the header.
 */
public class ActivityPdfBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include sits under slot 0 (the root) and its binding takes slot 1; the PDF view is
        // slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"view_add_header"}, new int[]{1}, new int[]{com.priveria.wisenetmobile.android.R.layout.view_add_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.pdfView, 2);
    }

    @NonNull
    public final AbstractMethodListBinding includedHeader;
    @NonNull
    public final com.github.barteksc.pdfviewer.PDFView pdfView;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with all bits set. The constructor's invalidateAll then replaces this with 0x2 before
     * any pass runs.
     */
    private long dirtyFlags = -1L;

    public ActivityPdfBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityPdfBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 1 local field: the header binding, observed as field 0.
        super(bindingComponent, root, 1);
        this.includedHeader = (AbstractMethodListBinding) bindings[1];
        this.pdfView = (com.github.barteksc.pdfviewer.PDFView) bindings[2];
        setContainedBinding(this.includedHeader);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (fieldId 0) of local field 0 marks bit 0x1 and asks for a
        // rebind. Every other change returns false and is ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before binding, so a change that arrives during the pass sets them
            // again and schedules another pass.
            dirtyFlags = 0L;
        }
        executeBindingsOn(includedHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Reports work still pending in the header even when this binding's own flags are clear.
        return includedHeader.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidate. The header is invalidated too, so the next pass
            // rebinds it completely.
            dirtyFlags = 0x2L;
        }
        includedHeader.invalidateAll();
        requestRebind();
    }
}
