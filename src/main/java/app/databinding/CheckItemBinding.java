/*
 * Binds one checkable row from a TimelineData item: the item's isSelected sets the checkbox and
 * its title fills the text view. setItem and invalidateAll each set a bit in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock, then pushes
 * the item's values into both views. Setters and the binding pass share dirtyFlags, so every read
 * or write of it is synchronized on this.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import model.TimelineData;

public class CheckItemBinding extends AbstractCheckItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2. Bit 0x1
     * marks a new item.
     */
    private long dirtyFlags = -1L;

    private final android.widget.LinearLayout layRoot;

    /**
    * constructor
    */
    public CheckItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a three-slot array: slot 0 is the root LinearLayout, slot 1 the title
        // TextView and slot 2 the CheckBox, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
    * constructor
    */
    private CheckItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.checkBox.setTag(null);
        this.layRoot = (android.widget.LinearLayout) bindings[0];
        this.layRoot.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // initialize invalidate all flag
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a setter that runs during this
            // pass sets fresh bits for the next pass instead of losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean checked = false;
        String itemText = null;
        TimelineData item = this.item;

        // Mask 0x3 covers both the item bit and the invalidate-all bit. With a null item the box
        // is set unchecked and the text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.checked
                checked = item.isSelected;
                // read item.text
                itemText = item.title;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
            TextViewBindingAdapter.setText(this.titleText, itemText);
        }
    }

    // invalidate all method
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }

        requestRebind();
    }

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

    /**
    * variable item
    */
    public void setItem(TimelineData item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = false;
        if (74 == variableId) {
            setItem((TimelineData) value);
            variableSet = true;
        }
        return variableSet;
    }

}
