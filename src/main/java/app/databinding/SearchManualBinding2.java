/*
 * Binds a form layout made of many input fields, text views and buttons, plus an included header
 * layout. It holds no bound values of its own; its work is keeping the header binding in step. The
 * header is observed as local field 0, so a change in it arrives through onFieldChange.
 * invalidateAll, executeBindings, hasPendingBindings and setLifecycleOwner each pass the matching
 * work on to the header as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.register.manual.SearchManualActivity;

public class SearchManualBinding2 extends SearchManualBinding {
        private static final ViewDataBinding.IncludedLayouts includes;
        private static final SparseIntArray viewsWithIds;

        static {
                // Sized to the 30 binding slots. The include table says that inside the root (slot
                // 0), slot 1 is filled by inflating view_add_header, and the binding for it is
                // kept there.
                includes = new ViewDataBinding.IncludedLayouts(30);
                includes.setIncludes(
                0, new String[]{"view_add_header"},
                new int[]{1},
                new int[]{R.layout.view_add_header});
                // The remaining views, slots 2 to 29, are found by their ids.
                viewsWithIds = new SparseIntArray();
                viewsWithIds.put(R.id.svManual, 2);
                viewsWithIds.put(R.id.evDeviceName, 3);
                viewsWithIds.put(R.id.layConnectionType, 4);
                viewsWithIds.put(R.id.tvConnectionTypeText, 5);
                viewsWithIds.put(R.id.tvConnectionType, 6);
                viewsWithIds.put(R.id.ivListOpen, 7);
                viewsWithIds.put(R.id.connectLayout, 8);
                viewsWithIds.put(R.id.evUid, 9);
                viewsWithIds.put(R.id.clDdns, 10);
                viewsWithIds.put(R.id.clDDNSinput, 11);
                viewsWithIds.put(R.id.evDdns, 12);
                viewsWithIds.put(R.id.evDdnsPublic, 13);
                viewsWithIds.put(R.id.evDdnsPort, 14);
                viewsWithIds.put(R.id.evDdnsRtspPort, 15);
                viewsWithIds.put(R.id.tvDdnsRtspPortGuide, 16);
                viewsWithIds.put(R.id.cl_ip, 17);
                viewsWithIds.put(R.id.ev_ip, 18);
                viewsWithIds.put(R.id.evPort, 19);
                viewsWithIds.put(R.id.evRtspPort, 20);
                viewsWithIds.put(R.id.tvRtspPortGuide, 21);
                viewsWithIds.put(R.id.tv_IdMsg, 22);
                viewsWithIds.put(R.id.evId, 23);
                viewsWithIds.put(R.id.tl_password, 24);
                viewsWithIds.put(R.id.ev_password, 25);
                viewsWithIds.put(R.id.tvFirmwareInfo, 26);
                viewsWithIds.put(R.id.clBtnOk, 27);
                viewsWithIds.put(R.id.btnRegistok, 28);
                viewsWithIds.put(R.id.btnUpdate, 29);
        }
        private long dirtyFlags = -1;

        public SearchManualBinding2(
        DataBindingComponent bindingComponent,
        View root) {
                this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 30, includes, viewsWithIds));
        }

        private SearchManualBinding2(
        DataBindingComponent bindingComponent,
        View root,
        Object[] bindings
        ) {
                // The 1 is the local field count, meaning one observed object: the header binding
                // at local field 0. The views follow the base class's parameter order, which
                // differs from slot order.
                super(
                bindingComponent,
                root,
                1,
                (Button) bindings[28],
                (Button) bindings[29],
                (LinearLayout) bindings[27],
                (ConstraintLayout) bindings[11],
                (ConstraintLayout) bindings[10],
                (ConstraintLayout) bindings[17],
                (ConstraintLayout) bindings[0],
                (ConstraintLayout) bindings[8],
                (EditText) bindings[12],
                (EditText) bindings[14],
                (EditText) bindings[13],
                (EditText) bindings[15],
                (EditText) bindings[3],
                (EditText) bindings[23],
                (EditText) bindings[18],
                (TextInputEditText) bindings[25],
                (EditText) bindings[19],
                (EditText) bindings[20],
                (EditText) bindings[9],
                (ImageView) bindings[7],
                (ConstraintLayout) bindings[4],
                (AbstractMethodListBinding) bindings[1],
                (ScrollView) bindings[2],
                (TextInputLayout) bindings[24],
                (TextView) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[16],
                (TextView) bindings[26],
                (TextView) bindings[22],
                (TextView) bindings[21]);
                this.passwordLayout.setTag(null);
                // Makes the header a child of this binding, so the header's rebind requests go
                // through this binding.
                setContainedBinding(this.headerBinding);
                setRootTag(root);
                invalidateAll();
        }

        @Override
        protected boolean onFieldChange(int localFieldId,
                                        Object object, int fieldId
        ) {
                // Local field 0 is the header; any other id is reported as not handled.
                switch (localFieldId) {
                        case 0:
                                return onChangeHeader((AbstractMethodListBinding) object, fieldId);
                }
                return false;
        }

        @Override
        public void setLifecycleOwner(LifecycleOwner lifecycleOwner
        ) {
                super.setLifecycleOwner(lifecycleOwner);
                // Forwarded so the header follows the same lifecycle owner as this layout.
                this.headerBinding.setLifecycleOwner(lifecycleOwner);
        }

        @Override
        public boolean setVariable(int variableId, Object variable
        ) {
                boolean variableSet = true;
                if (13 == variableId) {
                        setActivity((SearchManualActivity) variable);
                } else {
                        variableSet = false;
                }
                return variableSet;
        }

        /**
         * Only stores the reference; no bit is set and no rebind is requested.
         */
        public void setActivity(SearchManualActivity activity
        ) {
                this.mActivity = activity;
        }

        @Override
        protected void executeBindings() {
                synchronized (this) {
                        this.dirtyFlags = 0;
                }
                // This binding writes nothing itself, so a pass only clears its flags and then
                // runs any bindings still pending in the header.
                ViewDataBinding.executeBindingsOn(headerBinding);
        }

        @Override
        public boolean hasPendingBindings() {
                synchronized (this) {
                        if (dirtyFlags != 0) {
                                return true;
                        }
                }
                // Work still waiting in the header also counts as pending here.
                if (headerBinding.hasPendingBindings()) {
                        return true;
                }
                return false;
        }

        @Override
        public void invalidateAll() {
                synchronized (this) {
                        // Sets bit 4 and invalidates the header too, so one rebind refreshes both.
                        dirtyFlags = 4;
                }
                headerBinding.invalidateAll();
                requestRebind();
        }

        private boolean onChangeHeader(AbstractMethodListBinding HeaderBinding, int fieldId) {
                // Only field id 0 is handled: it marks bit 0x1 and returns true, which tells the
                // caller a rebind is needed. Any other id returns false and changes nothing.
                if (fieldId == 0) {
                        synchronized (this) {
                                dirtyFlags |= 0x1L;
                        }
                        return true;
                }
                return false;
        }
}
