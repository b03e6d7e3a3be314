/*
 * Binds a bookmark row layout by resolving its icon, four text views and checkbox from the
 * inflated view into the base class fields, and tracks pending work with a dirty-flag word. A
 * caller supplies the row's TimelineData through setVariable or setItem. executeBindings clears
 * the flags without writing to any view.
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
import model.TimelineData;

public class BookmarkItemBinding extends BookmarkItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the array built by mapBindings. Slot 0 is kept for the
        // root layout, so the ids take slots 1 to 6.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ivIcon, 1);
        viewIds.put(R.id.tvName, 2);
        viewIds.put(R.id.tvDeviceName, 3);
        viewIds.put(R.id.tvChannelName, 4);
        viewIds.put(R.id.tvTime, 5);
        viewIds.put(R.id.cbBookmark, 6);
    }

    public BookmarkItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }

    private BookmarkItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the base constructor: slot 4, the channel text, comes before
        // slot 3 and slot 2, matching that constructor's channel, device name, name parameter
        // order.
        super(bindingComponent, root, 0, (CheckBox) bindings[6], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the invalidate bit, so the first rebind pass
        // runs.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean isSet = true;
        // 74 is the only variable id this layout accepts. Any other id returns false, so the
        // caller can tell it was not handled.
        if (74 == variableId) {
            this.setItem((TimelineData) object);
        } else {
            isSet = false;
        }
        return isSet;
    }

    public void setItem(TimelineData timelineData) {
        // Only stores the item; it sets no dirty bit and requests no rebind.
        this.item = timelineData;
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
            // Bit 0x2 is the full-invalidation flag, the only bit this binding ever sets.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
