/*
 * Binds the channel selection screen. Changes to the view model, its channel items LiveData or the
 * included header set bits in mDirtyFlags under a lock on this. executeBindings takes and clears
 * those bits, then re-submits the channel list only when items, view model or full invalidate is
 * marked. The header binding is run on every pass. The list lives in a 4-column grid whose adapter
 * is created on the first pass. Each row gets the screen as its handler when the row's context
 * implements ComponentInjector, and reflects the item's selected state on its root view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelia.activity.register.manual.ChannelSelectActivity;
import com.belnelia.viewmodel.register.ChannelSelectViewModel;
import com.priveria.wisenetmobile.android.R;

import java.util.List;

import app.inject.ComponentInjector;
import app.model.ListItem;
import ui.binding.BaseBindingAdapter;
import ui.binding.BindingViewHolder;

/**
 * Binds the channel selection screen (activity_channel_select). The channel list follows the view
 * model's channelItemsLiveData: each row is an item_add_channel_select row whose taps go to the
 * screen, which implements ComponentInjector. Dirty bits: 0x1 channel items, 0x2 header, 0x4 view
 * model, 0x8 full invalidate.
 */
public class ChannelSelectBindingImpl extends ChannelSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots: 0 the root, 1 the view_add_header include, 2 to 8 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"view_add_header"}, new int[] {1},
                new int[] {R.layout.view_add_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutRoot, 2);
        sViewsWithIds.put(R.id.ivPreview, 3);
        sViewsWithIds.put(R.id.tvDeviceName, 4);
        sViewsWithIds.put(R.id.tvSubtitle, 5);
        sViewsWithIds.put(R.id.btnFirst, 6);
        sViewsWithIds.put(R.id.rvChannels, 7);
        sViewsWithIds.put(R.id.btnSecond, 8);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChannelSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ChannelSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: the channel items (0) and the included header (1). The device
        // name view is the base class's tvTitle.
        super(bindingComponent, root, 2
                , (Button) bindings[6]
                , (Button) bindings[8]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[3]
                , (AbstractMethodListBinding) bindings[1]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
        );
        // Registers the header binding as contained, so rebinds and pending checks can reach it.
        setContainedBinding(this.slideButtons);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 matches the 0xD mask, so a full invalidate also re-submits the list. The header
            // is invalidated alongside.
            mDirtyFlags = 0x8L;
        }
        slideButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return slideButtons.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 75 is the view model id the other screens' bindings use.
        if (75 == variableId) {
            // Any value that is not a ChannelSelectViewModel or null throws ClassCastException
            // here.
            setViewModel((ChannelSelectViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ChannelSelectViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 makes the next pass re-read the items LiveData from the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable ChannelSelectActivity activity) {
        // Stored only: the rows reach the screen through their context.
        this.mActivity = activity;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        slideButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 means the observed object as a whole changed. Other field ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    // A header change alone does not touch the list: 0x2 & 0xD is 0, so only
                    // executeBindingsOn(slideButtons) does work.
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock. A change arriving mid-pass
            // sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChannelSelectViewModel viewModel = this.mViewModel;
        // 0xD: the items changed, a new view model, or a full invalidate.
        if ((dirtyFlags & 0xDL) != 0) {
            LiveData<List<ListItem.ChildChannelItem>> itemsData = null;
            List<ListItem.ChildChannelItem> items = null;
            // With no view model, itemsData stays null and a null list is submitted.
            if (viewModel != null) {
                itemsData = viewModel.getChannelItemsLiveData();
            }
            // Observing field 0 routes each emission of the LiveData into onFieldChange case 0.
            updateLiveDataRegistration(0, itemsData);
            if (itemsData != null) {
                items = itemsData.getValue();
            }
            // The adapter and grid are created only on the first pass. Later passes reuse them,
            // and the cast below relies on the adapter set here.
            if (rvChannels.getAdapter() == null) {
                rvChannels.setLayoutManager(new GridLayoutManager(rvChannels.getContext(), 4));
                rvChannels.setAdapter(new ChannelAdapter());
            }
            ((ChannelAdapter) rvChannels.getAdapter()).submitList(items);
        }
        // The header is bound on every pass, whichever bits were set.
        executeBindingsOn(slideButtons);
    }

    /** Rows of the channel list; variable 16 is the row's item. */
    static final class ChannelAdapter extends BaseBindingAdapter<ListItem.ChildChannelItem, ThumbnailItemBaseBinding> {
        ChannelAdapter() {
            super(R.layout.item_add_channel_select, 16);
        }

        @Override
        public void bindItem(@NonNull BindingViewHolder<ThumbnailItemBaseBinding> holder, int position) {
            // The handler is set only when the row's context implements ComponentInjector.
            // Otherwise the row's existing handler is left unchanged.
            Object context = holder.itemView.getContext();
            if (context instanceof ComponentInjector) {
                holder.getBinding().setHandler((ComponentInjector) context);
            }
            // The item's selected flag is mirrored on the row's root view each time the row is
            // bound.
            holder.getBinding().rootLayout.setSelected(getItem(position).isSelected());
        }
    }
}
