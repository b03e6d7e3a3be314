/*
 * Binds a one-line list row that shows a HeaderPushItem's date. Setting the item marks bit 0x1 and
 * requests a rebind, and invalidateAll marks bit 0x2. On either bit, executeBindings writes the
 * date into the text view, or null when no item is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.PushListItem.HeaderPushItem;

public class TextItemBinding extends TextItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // There is no id table; the text view reaches slot 1 without an id entry.
        viewIds = null;
    }

    public TextItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
    }

    private TextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout and slot 1 the text view.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean isSet = true;
        // 66 is this layout's item variable; other ids return false.
        if (66 == variableId) {
            this.setItem((HeaderPushItem) object);
        } else {
            isSet = false;
        }
        return isSet;
    }

    @Override
    public void setItem(HeaderPushItem headerPushItem) {
        this.item = headerPushItem;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Uses the same id 66 that setVariable accepts.
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String date;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        HeaderPushItem headerPushItem = this.item;
        // 3 is 0x1 | 0x2: the item was set or everything was invalidated. Since these are the only
        // bits ever set, any pending pass ends in a setText.
        long l2 = dirtyFlags & 3L;
        // A missing item gives a null date. It is still written below, so old text is replaced.
        if (l2 == 0L || headerPushItem == null) {
            date = null;
        } else {
            date = headerPushItem.getDate();
        }
        if (l2 != 0L) {
            TextViewBindingAdapter.setText(this.textView, date);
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
            // 0x2 is covered by the mask of 3, so the first pass writes the text.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
