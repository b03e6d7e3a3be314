/*
 * Binds a static guide layout that has no variables. It resolves nine views from the inflated root
 * and hands all but the root LinearLayout to ScrollGuideBinding. Its binding pass only clears the
 * dirty state. setVariable accepts every id without storing anything, and no field changes are
 * observed. So once the rebind requested by the constructor has run, hasPendingBindings reports
 * false until invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

public class DecodeGuideBinding extends ScrollGuideBinding   {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the array mapBindings fills. Slot 0, read as layoutGuide,
     * has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout layoutGuide;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.clDecodeSet, 1);
        sViewsWithIds.put(R.id.svGuide, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvMsg, 4);
        sViewsWithIds.put(R.id.tvMsg1, 5);
        sViewsWithIds.put(R.id.btnSwitch, 6);
        sViewsWithIds.put(R.id.tvMsg2, 7);
        sViewsWithIds.put(R.id.btnOk, 8);
    }

    public DecodeGuideBinding(DataBindingComponent bindingComponent, View Root) {
        // Nine is the slot count, one more than the highest index listed in sViewsWithIds.
        this(bindingComponent, Root, ViewDataBinding.mapBindings(bindingComponent, Root, 9, DecodeGuideBinding.sIncludes, DecodeGuideBinding.sViewsWithIds));
    }

    private DecodeGuideBinding(DataBindingComponent bindingComponent, View Root, Object[] views) {
        // Views are passed by slot in the superclass's parameter order, not in index order: btnOk
        // (slot 8) goes first and tvTitle (slot 3) last.
        super(bindingComponent, Root, 0, (Button) views[8], (Button) views[6], (ConstraintLayout) views[1], (ScrollView) views[2], (TextView) views[4], (TextView) views[5], (TextView) views[7], (TextView) views[3]);
        layoutGuide = (LinearLayout) views[0];
        layoutGuide.setTag(null);
        setRootTag(Root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int valueId, Object value) {
        // Returns true for any id, including ids this layout never declares, and ignores value.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
