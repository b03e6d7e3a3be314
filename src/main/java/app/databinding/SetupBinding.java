/*
 * Maps the settings screen layout and passes its views to AbstractSetupBinding: the root, one
 * included header layout and 66 views located by id. The screen binds no expressions of its own.
 * Its live work is keeping the included header binding, toolbarBinding, in step. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to that header, and
 * header changes come back through onFieldChange as local field 0. The activity variable is only
 * stored.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.setup.SetupActivity;

public class SetupBinding extends AbstractSetupBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the 68 binding slots. It declares one include under slot
        // 0: the view_header_general layout in slot 1, which the constructor casts to
        // BackHeaderBaseBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(68);
        sIncludes.setIncludes(
            0
            , new String[] {"view_header_general"}
            , new int[] {1}
            , new int[] {com.priveria.wisenetmobile.android.R.layout.view_header_general});
        // All other views are found by id and fill slots 2 to 67. A slot number here must match
        // the index used in the matching cast in the private constructor; a mismatch gives the
        // wrong view or a ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.svSetup, 2);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clLockTitle, 3);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clLock, 4);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clLockOn, 5);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvLock, 6);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvIsLock, 7);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnArrowLock, 8);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clFingerPrint, 9);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvFingerPrint, 10);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnFingerPrint, 11);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clPasswordChange, 12);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvPasswordChange, 13);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnPasswordChange, 14);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clScreenModeTitle, 15);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.view8, 16);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clScreenMode, 17);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clColorMode, 18);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvColorMode, 19);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnDarkTheme, 20);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clAlertTitle, 21);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.view3, 22);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clAlert, 23);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clAlertDeviceSetup, 24);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clAlertDevice, 25);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvAlertDeviceSet, 26);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnDeviceAlert, 27);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvAlertDeviceGuide, 28);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clVideoTitle, 29);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.view4, 30);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clVideo, 31);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clKeyFrame, 32);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvKeyframe, 33);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnKeyFrame, 34);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clMaxResolution, 35);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvMaxResolution, 36);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnMaxResolution, 37);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clHardwareDecode, 38);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvHardWareDecode, 39);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnHardwareDecode, 40);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clRtspOverHttp, 41);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clRtspOVerHttp, 42);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvRtspOVerHttp, 43);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnRtspOVerHttp, 44);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvRtspOverHttpGuide, 45);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.vRtspOverHttpBorder, 46);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clDTLSContainer, 47);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clDTLS, 48);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvDTLS, 49);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnDTLS, 50);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvDTLSGuide, 51);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.vDTLSBorder, 52);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clMoreTitle, 53);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.view7, 54);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clMore, 55);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clAnalytics, 56);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvAnalytics, 57);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnAnalytics, 58);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clQuickGuide, 59);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvQuickGuide, 60);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.ivArrow1, 61);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clFaQ, 62);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvFaQ, 63);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.ivArrow2, 64);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.clAbout, 65);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.tvAbout, 66);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.ivArrow3, 67);
    }

    /**
     * Starts with every bit set and is reset to 0x4 by the constructor's invalidateAll. Bit 0x1
     * records a change reported by the header.
     */
    private long dirtyFlags = -1L;

    private final androidx.constraintlayout.widget.ConstraintLayout layRoot;

    /**
    * constructor
    */
    public SetupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 68 slots: the root, the header include and the 66 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }

    /**
    * constructor
    */
    private SetupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, here the header, handled as local field 0
        // in onFieldChange. Arguments are positional, so each cast must line up with the parameter
        // order of AbstractSetupBinding's constructor.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[58], (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[50], (android.widget.Button) bindings[20]
            , (android.widget.ImageView) bindings[27], (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[40], (android.widget.Button) bindings[34]
            , (android.widget.Button) bindings[37], (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[44], (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23], (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24], (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56], (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48], (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62], (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38], (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3], (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55], (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12], (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42], (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17], (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31], (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.ImageView) bindings[61], (android.widget.ImageView) bindings[64]
            , (android.widget.ImageView) bindings[67], (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[66], (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[51], (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[43], (android.widget.TextView) bindings[45]
            , (android.view.View) bindings[52], (android.view.View) bindings[46]
            , (android.view.View) bindings[22], (android.view.View) bindings[30]
            , (android.view.View) bindings[54], (android.view.View) bindings[16]
            , (BackHeaderBaseBinding) bindings[1]
            );
        this.layRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.layRoot.setTag(null);
        // Registers the header as a child of this binding, so its rebind requests go through this
        // binding. It relies on toolbarBinding, which the super constructor has just set.
        setContainedBinding(toolbarBinding);
        setRootTag(root);
        // initialize invalidate all flag
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the header is bound; nothing on this screen reads them beyond
        // hasPendingBindings.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // executeBindingsOn runs the header's pending bindings immediately, so the header is
        // current when this pass returns.
        ViewDataBinding.executeBindingsOn(toolbarBinding);
    }

    // invalidate all method
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 marks a full invalidation; it only keeps hasPendingBindings true until the next
            // pass clears it.
            this.dirtyFlags = 0x4L;
        }
        // Cascades the invalidation, so a full refresh of the screen also refreshes the included
        // header.
        toolbarBinding.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The screen reports pending work while its own flags are set or while the header still
        // has work, so a stale header keeps the whole screen pending.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Forwarded so the header observes against the same lifecycle owner as the screen.
        toolbarBinding.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // The header is the only observed field, with id 0. Any other local field id falls through
        // and returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((BackHeaderBaseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * For field id 0 it sets bit 0x1, so hasPendingBindings reports work, and returns true. Other
     * field ids leave the flags unchanged and return false.
     */
    private boolean onChangeHeader(BackHeaderBaseBinding ViewHeaderGeneral, int fieldId) {
        synchronized (this) {
            switch (fieldId) {
                // any property of the header changed
                case 0: {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Sets no dirty bit and requests no rebind, since no view on this screen is bound to the
     * activity.
     */
    public void setActivity(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Id 6 is the only variable accepted. A non-SetupActivity value throws ClassCastException,
        // null is stored as it is, and any other id returns false.
        boolean variableSet = false;
        if (6 == variableId) {
            setActivity((SetupActivity) value);
            variableSet = true;
        }
        return variableSet;
    }
}
