/*
 * Binds a ScanItem.ChildScanItem to a row layout, showing the item's IP and device name in two
 * text views. The constructor maps eleven view slots, hands ten of them to the ProgressItemBinding
 * parent and keeps the root itself. setItem, or setVariable with id 71, stores the item and marks
 * flag 0x1. executeBindings then reads the two strings and writes them out whenever the item or a
 * full invalidate (0x2) is dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.ScanItem;

import com.priveria.wisenetmobile.android.R;

public class SearchResultBinding2 extends ProgressItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 3 to 10; slot 0 is the root and slots 1 and 2 are not listed here, so
        // mapBindings is given a size of 11.
        sViewsWithIds.put(R.id.itemLayout, 3);
        sViewsWithIds.put(R.id.lay_ipsearch, 4);
        sViewsWithIds.put(R.id.ev_ddns, 5);
        sViewsWithIds.put(R.id.lay_result, 6);
        sViewsWithIds.put(R.id.ivWarning, 7);
        sViewsWithIds.put(R.id.tvResult, 8);
        sViewsWithIds.put(R.id.tv_result_msg, 9);
        sViewsWithIds.put(R.id.pbLoading, 10);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public SearchResultBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }
    private SearchResultBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (Button) bindings[7]
            , (LinearLayout) bindings[4]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[1]
            , (ProgressBar) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            );
        this.textSecond.setTag(null);
        // The root is not among the parent's arguments, so it is held in this class's private
        // field.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textThird.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 71 is the item's id, and other ids return false. A value of another type under id 71
        // throws ClassCastException, while null is accepted.
        if (71 == variableId) {
            setItem((ScanItem.ChildScanItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ScanItem.ChildScanItem Item) {
        // Stored in the parent's viewModel field. The lock guards only the flag, and
        // notifyPropertyChanged(71) reaches observers before the rebind is requested.
        this.viewModel = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String ItemName = null;
        String ItemIp = null;
        ScanItem.ChildScanItem Item = this.viewModel;

        // 0x3 covers the item (0x1) and a full invalidate (0x2); with a null item, both strings
        // stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (Item != null) {
                    // read Item.deviceName
                    ItemName = Item.getDeviceName();
                    // read Item.ip
                    ItemIp = Item.getIp();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The IP goes to textSecond and the device name to textThird; with a null item, both
            // views are given null text.
            TextViewBindingAdapter.setText(this.textSecond, ItemIp);
            TextViewBindingAdapter.setText(this.textThird, ItemName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-invalidate bit, which the 0x3 mask covers, so the next pass
            // rewrites both texts from whatever item is stored.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
    flag mapping end*/
}
