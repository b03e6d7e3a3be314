/*
 * Builds the item_playback_event binding without any variables. mapBindings fills six slots, the
 * root and five id-tagged views, which the constructor casts into the base fields. The dirty flag
 * exists only so hasPendingBindings can report a pending pass between invalidateAll and
 * executeBindings. No view is written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

/**
 * Binding of item_playback_event. Every view is found by id; the adapter fills them itself.
 */
public class PlaybackEventItemBindingImpl extends PlaybackEventItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The root takes slot 0, so these ids fill slots 1 to 5 in the order the private
        // constructor casts them.
        sViewsWithIds.put(R.id.ivEventType, 1);
        sViewsWithIds.put(R.id.eventType, 2);
        sViewsWithIds.put(R.id.eventTime, 3);
        sViewsWithIds.put(R.id.dstOnOffIcon, 4);
        sViewsWithIds.put(R.id.bookmarkCheckBox, 5);
    }

    private long mDirtyFlags = -1L;

    public PlaybackEventItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PlaybackEventItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root itself, passed as rootLayout, so the base class exposes the row root
        // under that name.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3], (ImageView) bindings[4], (CheckBox) bindings[5]);
        // rootLayout is the root view, so this clears the root's tag before setRootTag stores this
        // binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks one pending pass, which hasPendingBindings reports until executeBindings runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No views depend on expressions, so a pass only clears the pending mark.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
