/*
 * Concrete binding for a control bar that shows or hides six image buttons from six boolean
 * toggles held in ToolbarBindingBase. Each setToggleN stores its value, ORs one dirty bit,
 * notifies the property id and requests a rebind. executeBindings later takes and clears the bits
 * under the lock, then calls setVisibility only on buttons whose bit, or the 0x40 full-invalidate
 * bit, is set. Setter, field and button numbers do not line up one to one, so each mapping is
 * stated at its setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priveria.wisenetmobile.android.R;

public class ControlBarBinding extends ToolbarBindingBase  {

    /**
     * Null, so mapBindings receives no included-layout information and creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex;
    static {
        // Maps the ids of views found by id to slots 7 to 12 of the 13-slot bindings array. Slots
        // 0 to 6 are left for mapBindings to fill from the root and the tagged views.
        viewIdToIndex = new android.util.SparseIntArray();
        viewIdToIndex.put(R.id.layControl1, 7);
        viewIdToIndex.put(R.id.btnCapture, 8);
        viewIdToIndex.put(R.id.btnRecord, 9);
        viewIdToIndex.put(R.id.btnOriginal, 10);
        viewIdToIndex.put(R.id.vline, 11);
        viewIdToIndex.put(R.id.layControl2, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces it with exactly 0x40.
     */
    private long dirtyFlags = -1L;
    public ControlBarBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdToIndex));
    }
    private ControlBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable objects are watched. The casts pick array
        // slots in the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.view.View) bindings[11]
            );
        // Clears the tags on the six buttons whose visibility is bound, and on the root below, so
        // those tags no longer hold the values mapBindings used to locate the views.
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.button4.setTag(null);
        this.button6.setTag(null);
        this.button7.setTag(null);
        this.button9.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 is part of every visibility mask in
                // executeBindings, so a full invalidation updates all six buttons regardless of
                // which toggle bits were pending.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids are the values of the generated BR class
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unboxes each variable with a (boolean) cast: null throws NullPointerException and a
        // non-Boolean throws ClassCastException. Unknown ids return false without changing
        // anything.
        boolean variableSet = true;
            if (37 == variableId) {
                setToggle3((boolean) variable);
            }
            else if (26 == variableId) {
                setToggle1((boolean) variable);
            }
            else if (27 == variableId) {
                setToggle2((boolean) variable);
            }
            else if (46 == variableId) {
                setToggle4((boolean) variable);
            }
            else if (48 == variableId) {
                setToggle5((boolean) variable);
            }
            else if (50 == variableId) {
                setToggle6((boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setToggle1(boolean Toggle1) {
        // setToggle1 writes field toggle3 and bit 0x2. executeBindings reads toggle3 into Toggle3
        // and applies it to button1.
        this.toggle3 = Toggle1;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Tells any callback registered for property id 26 about the change before the rebind is
        // scheduled.
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setToggle2(boolean Toggle2) {
        // setToggle2 writes toggle6 and bit 0x4, which reach button2.
        this.toggle6 = Toggle2;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setToggle3(boolean Toggle3) {
        // setToggle3 writes toggle1 and bit 0x1, which reach button4.
        this.toggle1 = Toggle3;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setToggle4(boolean Toggle4) {
        // setToggle4 writes toggle4 and bit 0x8, which reach button7.
        this.toggle4 = Toggle4;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setToggle5(boolean Toggle5) {
        // setToggle5 writes toggle2 and bit 0x10, which reach button6.
        this.toggle2 = Toggle5;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setToggle6(boolean Toggle6) {
        // setToggle6 writes toggle5 and bit 0x20, which reach button9.
        this.toggle5 = Toggle6;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observables are registered, so there is never a field change
        // to mark dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags in one locked step. A setter running during this pass
            // sets bits that trigger a new pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean Toggle1 = false;
        int GoneUnless2 = 0;
        boolean Toggle3 = false;
        int GoneUnless = 0;
        boolean Toggle5 = false;
        int GoneUnless3 = 0;
        int GoneUnless4 = 0;
        boolean Toggle6 = false;
        int GoneUnless5 = 0;
        boolean Toggle4 = false;
        int GoneUnless1 = 0;
        boolean Toggle2 = false;
        int GoneUnless6 = 0;
        // Toggle1 and Toggle3 read the fields of the same name, but Toggle5 holds toggle6, Toggle6
        // holds toggle4, Toggle4 holds toggle2 and Toggle2 holds toggle5. The fields are read
        // outside the lock.
        Toggle1 = this.toggle1;
        Toggle3 = this.toggle3;
        Toggle5 = this.toggle6;
        Toggle6 = this.toggle4;
        Toggle4 = this.toggle2;
        Toggle2 = this.toggle5;

        // Bit 0x1 (from setToggle3) or 0x40 selects this block. For example, toggle1 false gives
        // View.GONE for button4, and true gives View.VISIBLE.
        if ((dirtyFlags & 0x41L) != 0) {
                    if((dirtyFlags & 0x41L) != 0) {
                        if(Toggle1) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                GoneUnless2 = ((Toggle1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x42L) != 0) {
                    if((dirtyFlags & 0x42L) != 0) {
                        if(Toggle3) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                GoneUnless = ((Toggle3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x44L) != 0) {
                    if((dirtyFlags & 0x44L) != 0) {
                        if(Toggle5) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                GoneUnless3 = ((Toggle5) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x48L) != 0) {
                    if((dirtyFlags & 0x48L) != 0) {
                        if(Toggle6) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                GoneUnless4 = ((Toggle6) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x50L) != 0) {
                    if((dirtyFlags & 0x50L) != 0) {
                        if(Toggle4) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                GoneUnless5 = ((Toggle4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x60L) != 0) {
                    if((dirtyFlags & 0x60L) != 0) {
                        if(Toggle2) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                GoneUnless6 = ((Toggle2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Each visibility is applied under the same mask that computed it, so a button whose bit
        // was not dirty keeps its current visibility. For example, a pass with only 0x2 set
        // touches button1 alone.
        if ((dirtyFlags & 0x42L) != 0) {

            this.button1.setVisibility(GoneUnless);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.button2.setVisibility(GoneUnless3);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.button4.setVisibility(GoneUnless2);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.button6.setVisibility(GoneUnless5);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.button7.setVisibility(GoneUnless4);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.button9.setVisibility(GoneUnless6);
        }
    }
    /* flag mapping
        flag 0 (0x1L): toggle1
        flag 1 (0x2L): toggle3
        flag 2 (0x4L): toggle6
        flag 3 (0x8L): toggle4
        flag 4 (0x10L): toggle2
        flag 5 (0x20L): toggle5
        flag 6 (0x40L): null
    flag mapping end*/
}
