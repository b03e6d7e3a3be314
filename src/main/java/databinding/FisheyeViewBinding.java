/*
 * Resolves the fisheye dialog's view tree into typed fields once at construction, including the
 * custom dewarping view, so the dialog code reaches each control directly. mapBindings fills a
 * 14-slot array from sViewsWithIds with the root in slot 0, and the private constructor casts each
 * slot to its field. invalidateAll, hasPendingBindings and executeBindings only keep a one-bit
 * dirty flag, since nothing in the layout is bound.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.widget.DewarpingView;

/**
 * Binding of popup_fisheye_view (the fisheye dewarping dialog): the dewarping view, the overview
 * panel with the names and the close button, and the install-type and view-mode groups. No bound
 * expressions.
 */
public class FisheyeViewBinding extends ViewDataBinding {

    /**
     * Null because the dialog layout includes no other bound layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 13 run without gaps, so the array length 14 at the mapBindings call is the
        // highest slot plus one; a new view needs a slot here, a larger count there, and a field
        // with its cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewDewarping, 1);
        sViewsWithIds.put(R.id.clOverview, 2);
        sViewsWithIds.put(R.id.tvDeviceName, 3);
        sViewsWithIds.put(R.id.tvChannelName, 4);
        sViewsWithIds.put(R.id.btnClose, 5);
        sViewsWithIds.put(R.id.rgType, 6);
        sViewsWithIds.put(R.id.rbTypeWall, 7);
        sViewsWithIds.put(R.id.rbTypeCeiling, 8);
        sViewsWithIds.put(R.id.rbTypeGround, 9);
        sViewsWithIds.put(R.id.rgMode, 10);
        sViewsWithIds.put(R.id.rbModeOver, 11);
        sViewsWithIds.put(R.id.rbModeQuad, 12);
        sViewsWithIds.put(R.id.rbModePano, 13);
    }

    private final ConstraintLayout rootLayout;
    public final DewarpingView viewDewarping;
    public final ConstraintLayout clOverview;
    public final TextView tvDeviceName;
    public final TextView tvChannelName;
    public final Button btnClose;
    public final RadioGroup rgType;
    public final RadioButton rbTypeWall;
    public final RadioButton rbTypeCeiling;
    public final RadioButton rbTypeGround;
    public final RadioGroup rgMode;
    public final RadioButton rbModeOver;
    public final RadioButton rbModeQuad;
    public final RadioButton rbModePano;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FisheyeViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FisheyeViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root reaches slot 0 through its layout tag, not through sViewsWithIds; the tag is
        // cleared once it has been read.
        this.rootLayout.setTag(null);
        // The layout must hold a DewarpingView under viewDewarping, or this cast throws
        // ClassCastException when the dialog binding is made.
        this.viewDewarping = (DewarpingView) bindings[1];
        this.clOverview = (ConstraintLayout) bindings[2];
        this.tvDeviceName = (TextView) bindings[3];
        this.tvChannelName = (TextView) bindings[4];
        this.btnClose = (Button) bindings[5];
        this.rgType = (RadioGroup) bindings[6];
        this.rbTypeWall = (RadioButton) bindings[7];
        this.rbTypeCeiling = (RadioButton) bindings[8];
        this.rbTypeGround = (RadioButton) bindings[9];
        this.rgMode = (RadioGroup) bindings[10];
        this.rbModeOver = (RadioButton) bindings[11];
        this.rbModeQuad = (RadioButton) bindings[12];
        this.rbModePano = (RadioButton) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every id passed in is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag ends the pass; no view is touched.
            mDirtyFlags = 0;
        }
    }
}
