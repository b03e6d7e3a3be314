/*
 * Binds a device-info layout with two text views, handing them to the dual-text base class and
 * keeping a dirty-flag word that executeBindings only clears. It takes no variables: setVariable
 * reports every id as handled and stores nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

public class DeviceInfoBinding extends AbstractDualTextBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Slot 1 and slot 2 are passed to the base constructor in this order; slot 0 is the root
        // layout.
        viewIds.put(R.id.textview1, 1);
        viewIds.put(R.id.tvDeviceInfo, 2);
    }

    public DeviceInfoBinding(DataBindingComponent bindingComponent, View coreRoot) {
        // Three slots: the root plus the two ids.
        this(bindingComponent, coreRoot, ViewDataBinding.mapBindings(bindingComponent, coreRoot, 3, includedLayouts, viewIds));
    }

    private DeviceInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Returns true for any id, including ones the layout does not declare.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
