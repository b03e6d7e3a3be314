/*
 * Shows or hides three buttons of a playback button bar from three booleans, each mapped to
 * VISIBLE or GONE: originalEnabled drives btnOption4, recordEnabled drives btnOption3 and
 * controlsEnabled drives btnOption2. Each setter stores its value, sets its own bit (0x1, 0x2 or
 * 0x4) and requests a rebind, while invalidateAll sets 0x8. executeBindings updates only the
 * buttons whose mask (0x9, 0xa, 0xc) meets a set bit. Every mask includes 0x8, so a full
 * invalidation refreshes all three buttons.
 */
package app.databinding;

import android.view.View;

public class PlaybackControlBinding extends AbstractButtonGroupBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These seven views are located by id into slots 4 to 10. Slot 0 is the root, and slots 1
        // to 3 hold the views found by tag, whose tags the constructor clears.
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.layControl1, 4);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnCapture, 5);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnRecord, 6);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnOriginal, 7);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.vline, 8);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.layControl2, 9);
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnTimeBookmark, 10);
    }

    private long dirtyFlags = -1L;

    private final androidx.constraintlayout.widget.ConstraintLayout layRoot;

    /**
    * constructor
    */
    public PlaybackControlBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root, three tagged views and the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
    * constructor
    */
    private PlaybackControlBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.view.View) bindings[8]
            );
        this.btnOption2.setTag(null);
        this.btnOption3.setTag(null);
        this.btnOption4.setTag(null);
        this.layRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.layRoot.setTag(null);
        setRootTag(root);
        // initialize invalidate all flag
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // These locals default to 0, which equals View.VISIBLE. Each one is applied to its button
        // only under the same mask that computed it, so the default never reaches a view.
        int controlsEnabledBtnOption2ProgressVISIBLEBtnOption2ProgressGONE = 0;
        int originalEnabledBtnOption4ProgressVISIBLEBtnOption4ProgressGONE = 0;
        int recordEnabledBtnOption3ProgressVISIBLEBtnOption3ProgressGONE = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The booleans are read after the lock is released. A setter racing with this pass still
        // leaves its bit set, so its value is applied on the following pass.
        boolean originalEnabled = this.originalEnabled;
        boolean recordEnabled = this.recordEnabled;
        boolean controlsEnabled = this.controlsEnabled;

        if ((dirtyFlags & 0x9L) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {
                if (originalEnabled) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read originalEnabled ? VISIBLE : GONE
                originalEnabledBtnOption4ProgressVISIBLEBtnOption4ProgressGONE = originalEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            if ((dirtyFlags & 0xaL) != 0) {
                if (recordEnabled) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read recordEnabled ? VISIBLE : GONE
                recordEnabledBtnOption3ProgressVISIBLEBtnOption3ProgressGONE = recordEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {
                if (controlsEnabled) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read controlsEnabled ? VISIBLE : GONE
                controlsEnabledBtnOption2ProgressVISIBLEBtnOption2ProgressGONE = controlsEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Worked example: after setRecordVisible(true) alone, the flags are 0x2. 0x2 & 0xa is
        // non-zero, so btnOption3 becomes VISIBLE. 0x2 & 0xc and 0x2 & 0x9 are zero, so btnOption2
        // and btnOption4 are left as they were.
        if ((dirtyFlags & 0xcL) != 0) {

            this.btnOption2.setVisibility(controlsEnabledBtnOption2ProgressVISIBLEBtnOption2ProgressGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.btnOption3.setVisibility(recordEnabledBtnOption3ProgressVISIBLEBtnOption3ProgressGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.btnOption4.setVisibility(originalEnabledBtnOption4ProgressVISIBLEBtnOption4ProgressGONE);
        }
    }
    // invalidate all method
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the single bit shared by the three masks.
            this.dirtyFlags = 0x8L;
        }

        requestRebind();
    }

    /**
     * True while any bit is set, including the 0x8 left by construction until the first pass runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }
    // setters
    /**
    * variable recordEnabled
    */
    @Override
    public void setRecordVisible(boolean recordEnabled) {
        this.recordEnabled = recordEnabled;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
    * variable originalEnabled
    */
    @Override
    public void setOriginalVisible(boolean originalEnabled) {
        this.originalEnabled = originalEnabled;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
    * variable controlsEnabled
    */
    @Override
    public void setControlsEnabled(boolean controlsEnabled) {
        this.controlsEnabled = controlsEnabled;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Values are cast to Boolean and unboxed, so a null value throws NullPointerException and
        // a non-Boolean throws ClassCastException. Unknown ids return false.
        boolean variableSet = false;
        if (35 == variableId) {
            setRecordVisible((Boolean) value);
            variableSet = true;
        }
        else if (37 == variableId) {
            setOriginalVisible((Boolean) value);
            variableSet = true;
        }
        else if (32 == variableId) {
            setControlsEnabled((Boolean) value);
            variableSet = true;
        }
        return variableSet;
    }

}
