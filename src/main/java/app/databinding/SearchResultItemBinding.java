/*
 * Binds a search result row to a ListItem.ChildChannelItem under variable id 18 and shows only the
 * item's channel name, in tvCameraname1. setItem stores the item in mChannelInfo, marks bit 1 and
 * requests a rebind. invalidateAll marks bit 2, and executeBindings writes the text whenever
 * either bit is set. The other row views are mapped and handed to ChannelItemBinding but get no
 * values here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.ListItem;

import com.priveria.wisenetmobile.android.R;

public class SearchResultItemBinding extends ChannelItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public SearchResultItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots are mapped; sViewsWithIds covers slots 2 to 7, and slots 0 and 1 have no
        // entry there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SearchResultItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[7], (Button) bindings[6], (ConstraintLayout) bindings[2], (View) bindings[5], (ImageView) bindings[3], (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        tvCameraName.setTag((Object) null);
        tvCameraname1.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean isVariableSet;
        // Only id 18 is accepted; any other object type under that id fails the cast.
        if (18 == variableId) {
            this.setItem((ListItem.ChildChannelItem) variable);
            isVariableSet = true;
        } else {
            isVariableSet = false;
        }

        return isVariableSet;
    }

    public void setItem(ListItem.ChildChannelItem Item) {
        mChannelInfo = Item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }

        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ListItem.ChildChannelItem item = mChannelInfo;
        String ChannelName = null;
        // ChannelName stays null when the item is null. The text is still written in that case, so
        // a null item clears tvCameraname1.
        if ((dirtyFlags & 3L) != 0L && item != null) {
            ChannelName = item.getChannelName();
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.tvCameraname1, ChannelName);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is inside mask 3, so a full invalidation reapplies the channel name from the
            // current item.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemLayout, 2);
        sViewsWithIds.put(R.id.ivThumbnails, 3);
        sViewsWithIds.put(R.id.btnNwcRemove, 4);
        sViewsWithIds.put(R.id.ivSearchResult, 5);
        sViewsWithIds.put(R.id.btnSwap, 6);
        sViewsWithIds.put(R.id.btnNwcSetup, 7);
    }
}
