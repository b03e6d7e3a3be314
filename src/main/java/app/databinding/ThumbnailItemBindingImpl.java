/*
 * Binds one export file list item. setItem and setViewModel store the item and an
 * ExportListEventListener, set a dirty bit and request a rebind. executeBindings copies the item's
 * title into titleText. One click listener on rootLayout reports the current item to the listener,
 * reading both fields at the moment of the click.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.priveria.wisenetmobile.android.R;

import app.export.ExportFileListAdapter.ExportListEventListener;
import app.model.ExportListItem.ChildExportFileItem;

import ui.click.ItemClickListener;

public class ThumbnailItemBindingImpl extends ThumbnailItemBinding implements ItemClickListener.ItemClickCallback {

    private final static IncludedLayouts sIncludes;
    /**
     * Only the image view is mapped by id, to slot 3. Slots 0 to 2 are also read, and 4 is passed
     * as the array length.
     */
    private final static SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivThumbnails, 3);
    }

    private final View.OnClickListener mCallback1;
    private final ConstraintLayout rootLayout4;
    // dirty bits: 1 item, 2 viewModel, 4 full rebind
    private long mDirtyFlags;

    public ThumbnailItemBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private ThumbnailItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
                , (ConstraintLayout) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        // Slot 0 is the outer root. It is kept apart from slot 1, which the base class stores as
        // rootLayout and which receives the click listener.
        this.rootLayout4 = (ConstraintLayout) bindings[0];
        this.rootLayout4.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(view);

        mCallback1 = new ItemClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variable, Object var) {
        boolean flag = true;
        // 23 and 21 match the ids that setItem and setViewModel pass to notifyPropertyChanged; any
        // other id returns false.
        if (23 == variable) {
            this.setItem(ChildExportFileItem.class.cast(var));
        } else if (21 == variable) {
            this.setViewModel(ExportListEventListener.class.cast(var));
        } else {
            flag = false;
        }

        return flag;
    }

    @Override
    public void setViewModel(ExportListEventListener viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // executeBindings tests only masks 5 and 4, never bit 2, since the listener is read
            // only when a click arrives.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    public void setItem(ChildExportFileItem item) {
        this.itemModel = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int controlNum, View view) {
        // controlNum is not checked because only one listener exists. A null listener drops the
        // click, while a null item is still forwarded to a non-null listener.
        ChildExportFileItem item = this.itemModel;
        ExportListEventListener listener = this.viewModel;
        boolean listenerNoNull = listener != null;
        if (listenerNoNull) {
            listener.onChildItemClicked(item);
        }

    }

    @Override
    protected void executeBindings() {
        long mDirty;
        synchronized (this) {
            mDirty = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        String dateTime = null;
        ChildExportFileItem item = this.itemModel;

        // 5 is bit 1 (item) plus bit 4 (full rebind). Example: setItem(x) leaves the flags at 1,
        // so the title is rewritten from x.getTitle() and the click listener is not reattached;
        // with a null item, null is passed as the title text.
        long itemFlags = mDirty & 5L;
        if (itemFlags != 0 && item != null) {
            dateTime = item.getTitle();
        }


        // The listener carries no data, so attaching it once on a full rebind is enough.
        if ((mDirty & 4) != 0) {
            this.rootLayout.setOnClickListener(this.mCallback1);
        }

        if (itemFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dateTime);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 4, which both masks in executeBindings include, so a full pass sets both
            // the listener and the title.
            this.mDirtyFlags = 4;
        }

        this.requestRebind();
    }
}
