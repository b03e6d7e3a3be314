/*
 * Binds one channel row in a search result list: the item supplies the channel number, channel
 * name and whether the content layout is shown, and the right-hand layout forwards taps and long
 * presses to the selection-state view model. Setters for the selection state and the item mark
 * dirty bits and request a rebind; executeBindings then writes the texts and visibility, and
 * attaches the click listeners only on a full rebind. Click handlers read the current selection
 * state and item at the moment of the click, not at bind time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.devicelist.ChannelSelectItemViewModel;
import app.devicelist.DeviceListAdapter;
import app.model.ListItem;

import com.priveria.wisenetmobile.android.R;

import ui.click.ItemClickListener;
import ui.click.ItemLongClickListener;

public class SearchResultItemBinding2 extends ChannelSelectBindingBase implements ItemClickListener.ItemClickCallback,
        ItemLongClickListener.ItemLongClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 7 come from ids; slots 1 to 4 are tagged views and slot 0 is the root, so
        // eight slots are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivThumbnails, 5);
        sViewsWithIds.put(R.id.clError, 6);
        sViewsWithIds.put(R.id.ivSearchResult, 7);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener clickListener;
    private final android.view.View.OnLongClickListener longClickListener;

    public SearchResultItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SearchResultItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.belnelia.common.AutoFitTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Both listeners are built with this binding as the callback; source ids 1 and 2 are given
        // to them, and neither callback here reads its sourceId.
        this.clickListener = new ItemClickListener(this, 1);
        this.longClickListener = new ItemLongClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone makes the first pass both clear the texts and hide the content layout,
                // through the 0xc mask, and attach the click listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids: 21 the selection state, 14 the item-select adapter, 58 the item; any other id
        // returns false.
        if (21 == variableId) {
            setSelectionState((ChannelSelectItemViewModel) variable);
        }
        else if (14 == variableId) {
            setOnItemSelect((DeviceListAdapter) variable);
        }
        else if (58 == variableId) {
            setItem((ListItem.ChildChannelItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelectionState(ChannelSelectItemViewModel ViewModel) {
        // Bit 0x1 is outside every mask in executeBindings; the new value only matters to the
        // click handlers, which read it when a click arrives.
        this.mSelectionState = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setOnItemSelect(DeviceListAdapter OnItemSelect) {
        this.mChannelViewModel = OnItemSelect;
    }
    public void setItem(ListItem.ChildChannelItem Item) {
        this.mChannelItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListItem.ChildChannelItem item = this.mChannelItem;
        // Mask 0xc is the item or a full rebind; e.g. after setItem the flags are 0x4 and 0x4 &
        // 0xc = 0x4, so the row is refreshed.
        long itemDirtyFlags = dirtyFlags & 0xcL;
        String itemChannelNum = null;
        int itemSelectedVisibility = 0;
        String itemChannelName;

        if (itemDirtyFlags != 0) {
            boolean itemSelected;
            // A null item gives a null number and name and counts as unselected.
            if (item != null) {
                itemChannelNum = item.getChannelNum();
                itemChannelName = item.getChannelName();
                itemSelected = item.isSelected();
            }
            else {
                itemChannelName = null;
                itemSelected = false;
            }
            if (itemDirtyFlags != 0) {
                // 0x20 marks a selected item, 0x10 an unselected one
                dirtyFlags |= itemSelected ? 0x20L : 0x10L;
            }
            // Visibility stays 0, which is View.VISIBLE, for a selected item and becomes GONE
            // otherwise.
            if (!itemSelected) {
                itemSelectedVisibility = View.GONE;
            }
        }
        else {
            itemChannelName = null;
        }

        // Same mask as itemDirtyFlags, so these writes happen exactly when the values above were
        // recomputed.
        if ((dirtyFlags & 0xcL) != 0) {
            // The title shows the channel number and the status text shows the channel name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemChannelNum);
            this.contentLayout.setVisibility(itemSelectedVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, itemChannelName);
        }
        // The listeners are fixed objects, so they are attached only on a full rebind, not on
        // every item change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rightLayout.setOnClickListener(this.clickListener);
            this.rightLayout.setOnLongClickListener(this.longClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Reads the fields at click time, so a tap reports whichever item is bound now; with no
        // selection state the tap does nothing.
        ChannelSelectItemViewModel selectionState = this.mSelectionState;
        ListItem.ChildChannelItem channelItem = this.mChannelItem;
        boolean selectionStateJavaLangObjectNull = false;

        selectionStateJavaLangObjectNull = (selectionState) != (null);
        if (selectionStateJavaLangObjectNull) {
            selectionState.onChannelSelected(channelItem);
        }
    }
    @Override
    public final boolean onItemLongClick(int sourceId , android.view.View callbackArg_0) {
        ChannelSelectItemViewModel selectionState = this.mSelectionState;
        ListItem.ChildChannelItem channelItem = this.mChannelItem;
        boolean componentViewModelOnItemLongClickItemAppModelListItemChildChannelItem = false;
        boolean selectionStateJavaLangObjectNull = false;

        selectionStateJavaLangObjectNull = (selectionState) != (null);
        if (selectionStateJavaLangObjectNull) {
            // With no selection state the result stays false, so the long press is not consumed.
            componentViewModelOnItemLongClickItemAppModelListItemChildChannelItem = selectionState.onChannelClick(channelItem);
        }
        return componentViewModelOnItemLongClickItemAppModelListItemChildChannelItem;
    }
    // 0x1 view model, 0x4 item, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
