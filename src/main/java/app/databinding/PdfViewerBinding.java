/*
 * Binding for a screen that shows a PDFView under an included header layout. The header is a child
 * binding that is registered as contained, observed as local field 0, and given the same lifecycle
 * owner. It is rebound whenever this binding runs or is invalidated. The only variable, an
 * OpenSourceActivity, is stored but read nowhere in this class.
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

import com.belnelia.activity.setup.OpenSourceActivity;

public class PdfViewerBinding extends PdfViewerBaseBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are three slots: 0 is the root, 1 holds the header binding created from
        // view_add_header inside the root, and 2 is the PDF view found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"view_add_header"}, new int[]{1}, new int[]{com.priveria.wisenetmobile.android.R.layout.view_add_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.pdf_viewer, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public PdfViewerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PdfViewerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the header binding, which onFieldChange
        // routes to onHeaderChange.
        super(bindingComponent, root, 1
                , (AbstractMethodListBinding) bindings[1]
                , (com.github.barteksc.pdfviewer.PDFView) bindings[2]
        );
        // Registers the header as a child so it is bound together with this binding.
        setContainedBinding(super.headerBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onHeaderChange(AbstractMethodListBinding header, int localFieldId) {
        // Receives the header's changed property id (named localFieldId here). Id 0 sets bit 0x1
        // and returns true so a rebind follows, while other ids return false.
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x00000001L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onHeaderChange((AbstractMethodListBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the header observes with the same lifecycle as this binding.
        super.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 9 is the activity, and any other id returns false. The cast throws
        // ClassCastException on a non-null value of another type.
        if (9 == variableId) {
            setActivity((OpenSourceActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable OpenSourceActivity activity) {
        // Stores the activity without setting a dirty bit or requesting a rebind.
        this.mActivity = activity;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Runs the header's pending bindings after clearing this binding's own flags.
        executeBindingsOn(headerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x00000004L;
        }
        // Bit 0x4 marks a full rebind, and the header is invalidated too so both refresh on the
        // next pass.
        headerBinding.invalidateAll();
        requestRebind();
    }
}
