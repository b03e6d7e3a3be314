/*
 * Binds a numeric password screen: digit buttons 0 to 9, an X button, a delete ImageButton, four
 * indicator views, result and count text, and a header included from view_add_header. No variable
 * drives any view, so a binding pass only clears the dirty bits and runs the header's pending
 * bindings. The header is a contained binding, and lifecycle, invalidation and pending-bindings
 * calls on this binding are forwarded to it so the two stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

public class PasswordBinding extends PasswordLoginBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 32 slots: 0 is the root, 1 the layout holding the include, 2 the included header
        // binding, and 3 to 31 the id'd views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        // The view in slot 1 contains an include tagged view_add_header whose binding is placed in
        // slot 2.
        sIncludes.setIncludes(1, new String[] {"view_add_header"}
            , new int[] {2}
            , new int[] {R.layout.view_add_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvNewPassword, 3);
        sViewsWithIds.put(R.id.ivLogo, 4);
        sViewsWithIds.put(R.id.clPassword, 5);
        sViewsWithIds.put(R.id.clPw1, 6);
        sViewsWithIds.put(R.id.vPw1, 7);
        sViewsWithIds.put(R.id.clPw2, 8);
        sViewsWithIds.put(R.id.vPw2, 9);
        sViewsWithIds.put(R.id.clPw3, 10);
        sViewsWithIds.put(R.id.vPw3, 11);
        sViewsWithIds.put(R.id.clPw4, 12);
        sViewsWithIds.put(R.id.vPw4, 13);
        sViewsWithIds.put(R.id.tvResult, 14);
        sViewsWithIds.put(R.id.tvChangeGuide, 15);
        sViewsWithIds.put(R.id.tvFingerPrintResult, 16);
        sViewsWithIds.put(R.id.btn1, 17);
        sViewsWithIds.put(R.id.btn2, 18);
        sViewsWithIds.put(R.id.btn3, 19);
        sViewsWithIds.put(R.id.btn4, 20);
        sViewsWithIds.put(R.id.btn5, 21);
        sViewsWithIds.put(R.id.btn6, 22);
        sViewsWithIds.put(R.id.btn7, 23);
        sViewsWithIds.put(R.id.btn8, 24);
        sViewsWithIds.put(R.id.btn9, 25);
        sViewsWithIds.put(R.id.btnX, 26);
        sViewsWithIds.put(R.id.btn0, 27);
        sViewsWithIds.put(R.id.btnDelete, 28);
        sViewsWithIds.put(R.id.clCountScreen, 29);
        sViewsWithIds.put(R.id.tvCount, 30);
        sViewsWithIds.put(R.id.tvUnit, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PasswordBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private PasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order: btn0 from
        // slot 27 comes first, then btn1 to btn9 from slots 17 to 25; the 1 reserves local field 0
        // for the header.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[25]
            , (android.widget.ImageButton) bindings[28]
            , (android.widget.Button) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (AbstractMethodListBinding) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[31]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            );
        // Clearing the tags removes the markers mapBindings used to find these views; setRootTag
        // then stores this binding on the root.
        this.layoutFooter.setTag(null);
        // Registering the header as a contained binding links its rebind requests to this binding.
        setContainedBinding(this.includedHeader);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
        // The header's bindings run inside this pass, so one rebind of this binding refreshes
        // both.
        executeBindingsOn(this.includedHeader);
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets any LiveData in the header be observed with the same
        // lifecycle.
        this.includedHeader.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit; the header is invalidated too, so its first pass
                // also rebinds everything.
                mDirtyFlags = 0x8L;
        }
        this.includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, since this binding's pass is what
        // runs it.
        if (this.includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 10 and 11 store the two activities; neither setter raises a dirty bit or requests a
        // rebind, as no view reads them.
        if (10 == variableId) {
            setPasswordActivity((com.belnelia.activity.setup.PasswordActivity) variable);
        }
        else if (11 == variableId) {
            setPasswordLoginActivity((com.belnelia.activity.login.PasswordLoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPasswordActivity(@Nullable com.belnelia.activity.setup.PasswordActivity PasswordActivity) {
        this.passwordActivity = PasswordActivity;
    }
    public void setPasswordLoginActivity(@Nullable com.belnelia.activity.login.PasswordLoginActivity PasswordLoginActivity) {
        this.loginActivity = PasswordLoginActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included header.
                return onChangeHeader((AbstractMethodListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(AbstractMethodListBinding Header, int fieldId) {
        switch (fieldId) {
            // Field id 0 raises bit 0x1 and returns true, so the base class schedules a pass that
            // runs the header's bindings again.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): includedHeader
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
