/*
 * Binds a layout holding a message TextView and a TimePicker. It has no variables, so it only maps
 * the views and tracks whether a binding pass is owed. invalidateAll sets bit 0x1 and requests a
 * rebind, and executeBindings clears that bit without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

public class TimePickerBinding2 extends TimePickerBinding {
        private static final ViewDataBinding.IncludedLayouts includes;
        private static final SparseIntArray viewsWithIds;

        static {
                includes = null;
                viewsWithIds = new SparseIntArray();
                viewsWithIds.put(R.id.tvMsg, 1);
                // Slot 1 is the message text and slot 2 the picker; slot 0 of the three-slot array
                // is the root.
                viewsWithIds.put(R.id.timePeeker, 2);
        }
        // views
        private final ConstraintLayout rootLayout;
        private long dirtyFlags = -1;

        public TimePickerBinding2(DataBindingComponent bindingComponent, View root) {
                this(
                bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
        }
        private TimePickerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings
        ) {
                // The picker is passed before the text, in the base class's parameter order rather
                // than slot order.
                super(
                bindingComponent, root, 0, (TimePicker) bindings[2], (TextView) bindings[1]);
                this.rootLayout = (ConstraintLayout) bindings[0];
                // Clears the root's tag before setRootTag marks the root with this binding.
                rootLayout.setTag(null);
                setRootTag(root);
                invalidateAll();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId
        ) {
                return false;
        }

        @Override
        public boolean setVariable(int variableId, Object variable
        ) {
                return true;
        }

        @Override
        protected void executeBindings() {
                synchronized (this) {
                        this.dirtyFlags = 0;
                }
        }

        @Override
        public boolean hasPendingBindings() {
                synchronized (this) {
                        // True from invalidateAll until the next executeBindings clears the flags.
                        if (dirtyFlags != 0) {
                                return true;
                        }
                }
                return false;
        }

        @Override
        public void invalidateAll() {
                synchronized (this) {
                        dirtyFlags = 1;
                }
                requestRebind();
        }


}
