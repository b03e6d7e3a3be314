/*
 * Binds the push list screen's view model to its RecyclerView and hands work on to the included
 * header binding. The constructor maps the four views and calls invalidateAll, which queues the
 * first pass. executeBindings then registers the view model's list LiveData as local field 0 and
 * passes its current map to PushListAdapter.setPushItems. Later list emissions and setViewModel
 * set dirty bits and request a rebind, and every pass also runs the header's pending bindings.
 * dirtyFlags is only read or written under the binding's own lock, so change callbacks and the
 * rebind pass see consistent bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.viewmodel.push.PushListViewModel;

import app.model.PushListItem.ChildPushItem;
import app.model.PushListItem.HeaderPushItem;
import ui.push.PushListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Binds the push list screen (activity_push_list). Local field 0 is the view model's list
 * LiveData and field 1 the included header. Dirty bits: 0x1 list data, 0x2 header, 0x4 view
 * model, 0x8 full invalidate.
 */
public class PushListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;

    static {
        // Four slots: 0 root, 1 included header, 2 swipeLayout, 3 rvPushList.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        // Slot 0, the root, includes view_edit_header_menu into slot 1, and that slot ends up
        // holding a MainHeaderBinding.
        includedLayouts.setIncludes(0, new String[]{"view_edit_header_menu"}, new int[]{1}, new int[]{R.layout.view_edit_header_menu});
        viewIds = new SparseIntArray();
        // The two views without expressions are found by their ids rather than by binding tags.
        viewIds.put(R.id.swipeLayout, 2);
        viewIds.put(R.id.rvPushList, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final MainHeaderBinding headerMenu;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    @NonNull
    public final RecyclerView rvPushList;

    @Nullable
    protected PushListViewModel viewModel;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x8 before
     * any pass runs.
     */
    private long dirtyFlags = -1L;

    public PushListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }

    private PushListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable local fields: 0 is the list LiveData and 1 is the header binding.
        super(bindingComponent, root, 2);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.headerMenu = (MainHeaderBinding) bindings[1];
        this.swipeLayout = (SwipeRefreshLayout) bindings[2];
        this.rvPushList = (RecyclerView) bindings[3];
        // mapBindings located the root by its tag, and that tag is cleared once the view is held
        // in a field.
        this.rootLayout.setTag(null);
        // Links the header binding to this one, so a rebind the header requests is run through
        // this binding.
        setContainedBinding(this.headerMenu);
        setRootTag(root);
        // Queues the first pass; without it the list would stay unbound until some later change.
        invalidateAll();
    }

    private boolean onListChanged(LiveData<LinkedHashMap<HeaderPushItem, ArrayList<ChildPushItem>>> liveData, int fieldId) {
        // Field id 0 is the whole-object change that LiveData observers report, and returning true
        // makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onHeaderChanged(MainHeaderBinding headerMenu, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // executeBindings never tests this bit, because the header's own bindings run on
                // every pass through executeBindingsOn.
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only local fields 0 and 1 are registered, so any other id reports no change.
                return this.onListChanged((LiveData) object, fieldId);
            case 1:
                return this.onHeaderChanged((MainHeaderBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header observes its LiveData against the same lifecycle.
        this.headerMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 75 is the view model. Any other id returns false.
        if (75 == variableId) {
            setViewModel((PushListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable PushListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 is inside executeBindings' list mask, so the next pass drops the old view
            // model's LiveData and observes the new one.
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Nullable
    public PushListViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are taken and cleared under the lock, so a change during the pass sets
            // bits for the next pass instead of being lost.
            this.dirtyFlags = 0L;
        }
        PushListViewModel model = this.viewModel;
        // 13 is 0x1 | 0x4 | 0x8: a list change, a new view model or a full invalidate.
        long listDirty = dirtyFlags & 13L;
        LinkedHashMap<HeaderPushItem, ArrayList<ChildPushItem>> items = null;
        // Example: a pass with only 0x2 set gives 0x2 & 13 = 0, so the list is left as it is and
        // only the header is executed.
        if (listDirty != 0L) {
            LiveData<LinkedHashMap<HeaderPushItem, ArrayList<ChildPushItem>>> liveData = null;
            if (model != null) {
                liveData = model.getListState();
            }
            // Points local field 0 at the current LiveData; with a null view model this removes
            // the old observer.
            this.updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                items = liveData.getValue();
            }
            // Called with null items when there is no view model or the LiveData holds no value
            // yet.
            PushListAdapter.setPushItems(this.rvPushList, items);
        }
        // Runs on every pass, whatever bits were set, so pending header changes are applied here.
        ViewDataBinding.executeBindingsOn(this.headerMenu);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // A clean list still reports pending work while the header has some.
        return this.headerMenu.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone falls inside the list mask and the full
            // pass covers any earlier bits.
            this.dirtyFlags = 0x8L;
        }
        this.headerMenu.invalidateAll();
        requestRebind();
    }
}
