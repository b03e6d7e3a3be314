/*
 * Binds one edit-list header from three inputs: the item, firstFlag and secondFlag. Each setter
 * stores its value, sets its own dirty bit and schedules a rebind. executeBindings then takes and
 * clears the flags under the lock and refreshes only the views whose inputs changed. Only setItem
 * also notifies property observers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.ListItem;
import device.dto.DeviceDto;

import com.priveria.wisenetmobile.android.R;

/**
 * Binds one header row of the device edit list. The name comes from the item's device. A camera
 * group (secondFlag) has no channel-select or edit button; while a group is opened on its own
 * (firstFlag) its header can be neither deleted nor dragged. Dirty bits: 0x1 item, 0x2 firstFlag,
 * 0x4 secondFlag, 0x8 full invalidate.
 */
public class HeaderButtonsBindingImpl extends HeaderButtonsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnDelete, 1);
        sViewsWithIds.put(R.id.summaryText, 2);
        sViewsWithIds.put(R.id.firstButton, 3);
        sViewsWithIds.put(R.id.thirdButton, 4);
        sViewsWithIds.put(R.id.fourthButton, 5);
    }

    /**
     * Starts as all ones, so hasPendingBindings is true before the constructor's invalidateAll
     * replaces it with the full-invalidate bit.
     */
    private long mDirtyFlags = -1L;

    public HeaderButtonsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root and the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private HeaderButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageButton) bindings[1], (TextView) bindings[2], (Button) bindings[3],
                (Button) bindings[4], (Button) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 19 is the header variable id EditListAdapter passes to ExpandableAdapter.
        if (19 == variableId) {
            setItem((ListItem.HeaderDeviceItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(ListItem.HeaderDeviceItem item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // This is the same id 19 that setVariable accepts, so observers of that property see the
        // new item.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setFirstFlag(boolean firstFlag) {
        mFirstFlag = firstFlag;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setSecondFlag(boolean secondFlag) {
        mSecondFlag = secondFlag;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a setter called during this
            // pass sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // 0x9 is the item bit or the full-invalidate bit. A null item or a null device leaves the
        // name text null.
        if ((dirtyFlags & 0x9L) != 0L) {
            ListItem.HeaderDeviceItem item = mItem;
            DeviceDto device = item != null ? item.getDevice() : null;
            TextViewBindingAdapter.setText(summaryText, device != null ? device.getDeviceName() : null);
        }
        // Example: setFirstFlag(true) alone leaves the flags at 0x2. That value matches 0xa but
        // not 0x9 or 0xc, so only the delete and drag buttons change, both to GONE.
        if ((dirtyFlags & 0xaL) != 0L) {
            int visibility = mFirstFlag ? View.GONE : View.VISIBLE;
            btnDelete.setVisibility(visibility);
            fourthButton.setVisibility(visibility);
        }
        // 0xc is the secondFlag bit or the full-invalidate bit. When this block runs, a true
        // secondFlag hides the channel-select and edit buttons and a false one shows them.
        if ((dirtyFlags & 0xcL) != 0L) {
            int visibility = mSecondFlag ? View.GONE : View.VISIBLE;
            firstButton.setVisibility(visibility);
            thirdButton.setVisibility(visibility);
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
            // Every mask in executeBindings includes 0x8, so the next pass refreshes the name and
            // both button groups from the current fields.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
