/*
 * Binds a thumbnail tile to a channel item and a ComponentInjector handler. setItem and setHandler
 * store their values, mark dirty bits and request a rebind; executeBindings writes the channel
 * name into the title and attaches the click listener on a full rebind. A click on the tile passes
 * the current item to handler.inject, so a new handler takes effect without a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.inject.ComponentInjector;
import app.model.ListItem;

import com.priveria.wisenetmobile.android.R;

import ui.click.ItemClickListener;

public class ThumbnailItemBinding2 extends ThumbnailItemBaseBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the thumbnail image is found by id, in slot 3; the outer root is slot 0 and the
        // tagged tile and title are slots 1 and 2.
        sViewsWithIds.put(R.id.ivThumbnails, 3);
    }
    /**
     * Outer root of the layout in slot 0, kept apart from the base class's rootLayout, which is
     * the inner tile in slot 1 that receives clicks.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout5;
    private final android.view.View.OnClickListener clickListener;

    public ThumbnailItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ThumbnailItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.rootLayout5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout5.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        this.clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone makes the first pass attach the click listener and clear the title.
                mDirtyFlags = 0x4L;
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
        // Id 21 is the handler and 16 the item; any other id returns false.
        if (21 == variableId) {
            setHandler((ComponentInjector) variable);
        }
        else if (16 == variableId) {
            setItem((ListItem.ChildChannelItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(ListItem.ChildChannelItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setHandler(ComponentInjector Handler) {
        this.handler = Handler;
        synchronized(this) {
            // Bit 0x1 is outside both masks in executeBindings, so a handler change writes nothing
            // to the views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListItem.ChildChannelItem item = this.item;
        java.lang.String itemChannelName = null;
        // Mask 0x6 is the item or a full rebind; e.g. setItem sets 0x2 and 0x2 & 0x6 = 0x2, so the
        // title is rewritten, with null text when the item is null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (item != null) {
                    itemChannelName = item.getChannelName();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemChannelName);
        }
    }
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        ComponentInjector handler = this.handler;
        ListItem.ChildChannelItem item = this.item;
        boolean handlerJavaLangObjectNull = false;

        // Without a handler the click is ignored; a null item is still passed to inject when a
        // handler is set.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.inject(item);
        }
    }
    // 0x1 handler, 0x2 item, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
