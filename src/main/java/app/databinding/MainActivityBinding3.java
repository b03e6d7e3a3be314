/*
 * Binds the main screen layout to a MainActivity and a MainViewModel. The constructor maps 19
 * slots, three of them nested layout bindings, and ends in invalidateAll. Setters and LiveData
 * changes OR bits into dirtyFlags (0x1 empty state, 0x2 channel mode, 0x4 channel groups, 0x8 to
 * 0x20 nested bindings, 0x80 activity, 0x100 view model, 0x200 full rebind). executeBindings takes
 * and clears those bits under the lock, updates only the views whose mask matches, then runs the
 * nested bindings. Taps come back through onItemClick with ids 1 to 4 and go to the activity.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ListItem;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.main.MainActivity;
import com.belnelia.viewmodel.main.MainViewModel;

import app.mode.EditMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ui.binding.RecyclerViewUtils;
import ui.click.ItemClickListener;

public class MainActivityBinding3 extends MainActivityBinding2 implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * One bit per input changed since the last pass; the -1 start value is replaced by 0x200 when
     * the constructor ends in invalidateAll.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout scrimLayout;
    private final View.OnClickListener scrimClickListener;
    private final View.OnClickListener menuClickListener;
    private final View.OnClickListener searchClickListener;
    private final View.OnClickListener liveClickListener;
    
    static {
        // Built once for all instances: three included layouts go to slots 11, 12 and 13 inside
        // container slots 1, 9 and 10, and the five views found by resource id take slots 14 to
        // 18, so 19 slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        MainActivityBinding3.sIncludes.setIncludes(1, new String[] { "view_main_header_search" }, new int[] { 11 }, new int[] { R.layout.view_main_header_search });
        MainActivityBinding3.sIncludes.setIncludes(9, new String[] { "view_main_live_enter" }, new int[] { 12 }, new int[] { R.layout.view_main_live_enter });
        MainActivityBinding3.sIncludes.setIncludes(10, new String[] { "drawer_main" }, new int[] { 13 }, new int[] { R.layout.drawer_main });
        sViewsWithIds = new SparseIntArray();
        MainActivityBinding3.sViewsWithIds.put(R.id.rootView, 14);
        MainActivityBinding3.sViewsWithIds.put(R.id.mainMenu, 15);
        MainActivityBinding3.sViewsWithIds.put(R.id.ivMainTitle, 16);
        MainActivityBinding3.sViewsWithIds.put(R.id.clEmpty, 17);
        MainActivityBinding3.sViewsWithIds.put(R.id.pbLoading, 18);
    }
    
    public MainActivityBinding3(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, MainActivityBinding3.sIncludes, MainActivityBinding3.sViewsWithIds));
    }
    
    private MainActivityBinding3(final DataBindingComponent viewDataBindingComponent, final View view, final Object[] array) {
        // The 6 passed up is the number of observed slots, matching the six cases of
        // onFieldChange; slot 0 is the root DrawerLayout and slots 11 to 13 are bindings, not
        // views.
        super(viewDataBindingComponent, view, 6, (ImageButton)array[4], (Button)array[7], (ImageButton)array[2], (MainViewModelBinding)array[12], (ConstraintLayout)array[17], (ConstraintLayout)array[6], (DrawerLayout)array[0], (ImageView)array[16], (ConstraintLayout)array[1], (LinearLayout)array[9], (MainActivityBinding)array[13], (ConstraintLayout)array[15], (ProgressBar)array[18], (ConstraintLayout)array[14], (RecyclerView)array[5], (TextView)array[3], (TextView)array[8], (SearchBarBinding)array[11]);
        this.backButton.setTag(null);
        this.actionButton.setTag(null);
        this.menuButton.setTag(null);
        // Marks the nested binding as contained by this one, so its own rebind requests are routed
        // through this binding.
        this.setContainedBinding(this.formLayout);
        this.bottomLayout.setTag(null);
        this.drawerLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.listContainer.setTag(null);
        this.setContainedBinding(this.listAdapter);
        this.scrimLayout = (ConstraintLayout)array[10];
        this.scrimLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.setContainedBinding(this.orderingBinding);
        this.setRootTag(view);
        // Created before invalidateAll so the first pass has listeners to attach; the second
        // argument is the id that onItemClick switches on.
        this.scrimClickListener = new ItemClickListener(this, 4);
        this.menuClickListener = new ItemClickListener(this, 1);
        this.searchClickListener = new ItemClickListener(this, 2);
        this.liveClickListener = new ItemClickListener(this, 3);
        this.invalidateAll();
    }
    
    /**
     * Each onChange handler has one pattern: a change reported with id 0 ORs that input's bit into
     * dirtyFlags under the lock and returns true; any other id changes nothing and returns false.
     */
    private boolean onChangeLiveEnter(final MainViewModelBinding mainViewModelBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bits 0x8, 0x10 and 0x20 select no step of their own in executeBindings, which runs the
     * nested bindings on every pass anyway.
     */
    private boolean onChangeDrawer(final MainActivityBinding mainActivityBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeChannelGroups(final LiveData<LinkedHashMap<ListItem.HeaderDeviceItem, ArrayList<ListItem.ChildChannelItem>>> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeEmptyState(final LiveData<Boolean> emptyState, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeChannelMode(final LiveData<Integer> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeSearchBar(final SearchBarBinding searchBarBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 5: {
                return this.onChangeSearchBar((SearchBarBinding)o, n2);
            }
            case 4: {
                return this.onChangeLiveEnter((MainViewModelBinding)o, n2);
            }
            case 3: {
                return this.onChangeDrawer((MainActivityBinding)o, n2);
            }
            case 2: {
                return this.onChangeChannelGroups((LiveData<LinkedHashMap<ListItem.HeaderDeviceItem, ArrayList<ListItem.ChildChannelItem>>>)o, n2);
            }
            case 1: {
                return this.onChangeChannelMode((LiveData<Integer>)o, n2);
            }
            case 0: {
                return this.onChangeEmptyState((LiveData<Boolean>)o, n2);
            }
        }
    }
    
    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.orderingBinding.setLifecycleOwner(lifecycleOwner);
        this.formLayout.setLifecycleOwner(lifecycleOwner);
        this.listAdapter.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        if (15 == n) {
            this.setScreenState((EditMode)o);
        }
        else if (56 == n) {
            this.setActivity((MainActivity)o);
        }
        else {
            if (75 != n) {
                b = false;
                return b;
            }
            this.setViewModel((MainViewModel)o);
        }
        return b;
    }
    
    @Override
    public void setActivity(final MainActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(56);
        super.requestRebind();
    }
    
    @Override
    public void setViewModel(final MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(75);
        super.requestRebind();
    }
    
    /**
     * Stores the value only: no dirty bit, no rebind request, and executeBindings never reads it.
     */
    public void setScreenState(final EditMode screenState) {
        this.screenState = screenState;
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        switch (n) {
            case 1: {
                final MainActivity activity = this.activity;
                if (activity != null) {
                    activity.unlockDrawer();
                }
                break;
            }
            case 2: {
                final MainActivity activity = this.activity;
                if (activity != null) {
                    activity.showAddOtherPopup();
                }
                break;
            }
            case 3: {
                final MainActivity activity = this.activity;
                if (activity != null) {
                    activity.addDevice();
                }
                break;
            }
            case 4: {
                final MainActivity activity = this.activity;
                if (activity != null) {
                    activity.closeDrawer();
                }
                break;
            }
            default: {
                break;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        long n;
        // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits for
        // the following pass instead of being lost.
        synchronized (this) {
            n = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MainActivity activity = this.activity;
        final MainViewModel viewModel = this.viewModel;
        int bottomVisibility = 0;
        String value = null;
        String value2 = null;
        LinkedHashMap channelGroups = null;
        // 0x307 joins every step that reads the view model: its bit 0x100, the full-rebind bit
        // 0x200 and the three LiveData bits.
        if ((n & 0x307L) != 0L) {
            final long n3 = n & 0x301L;
            if (n3 != 0L) {
                final LiveData<Boolean> emptyState = (viewModel != null) ? viewModel.getActionEnabledLiveData() : null;
                // Points slot 0 at this LiveData so later value changes reach onFieldChange case 0
                // and set bit 0x1.
                this.updateLiveDataRegistration(0, emptyState);
                // The bottom layout is shown only while the empty state holds true.
                final boolean hideBottom = !ViewDataBinding.safeUnbox((emptyState != null) ? emptyState.getValue() : null);
                if (n3 != 0L) {
                    n |= (hideBottom ? 32768L : 16384L);
                }
                // 8 is View.GONE and 0 is View.VISIBLE; a null view model or null value unboxes to
                // false and so hides the layout.
                bottomVisibility = (hideBottom ? 8 : 0);
            }
            final long n4 = n & 0x302L;
            if (n4 != 0L) {
                final LiveData<Integer> channelMode = (viewModel != null) ? viewModel.getLayoutModeState() : null;
                this.updateLiveDataRegistration(1, channelMode);
                // Null unboxes to 0, which selects device mode. Mode 0 gives title lang_device and
                // subtitle lang_noDevice; mode 1 gives lang_my_channel and lang_noMyChannel; mode
                // 2 matches neither test and gives lang_my_channel with lang_noDevice.
                final int mode = ViewDataBinding.safeUnbox((channelMode != null) ? channelMode.getValue() : null);
                final boolean isDeviceMode = mode == 0;
                final boolean isMyChannelMode = mode == 1;
                if (n4 != 0L) {
                    n |= (isDeviceMode ? 8192L : 4096L);
                }
                if ((n & 0x302L) != 0x0L) {
                    n |= (isMyChannelMode ? 2048L : 1024L);
                }
                value = this.titleText.getResources().getString(isDeviceMode ? R.string.lang_device : R.string.lang_my_channel);
                value2 = this.subtitleText.getResources().getString(isMyChannelMode ? R.string.lang_noMyChannel : R.string.lang_noDevice);
            }
            if ((n & 0x304L) != 0x0L) {
                LiveData<LinkedHashMap<ListItem.HeaderDeviceItem, ArrayList<ListItem.ChildChannelItem>>> channelGroupsData = null;
                if (viewModel != null) {
                    // channelGroups stays null without a view model or LiveData, and that null is
                    // still passed to setupExpandableAdapter below.
                    channelGroupsData = viewModel.getItemListLiveData();
                }
                this.updateLiveDataRegistration(2, channelGroupsData);
                if (channelGroupsData != null) {
                    channelGroups = channelGroupsData.getValue();
                }
            }
        }
        // 0x200 is set by invalidateAll, so the click listeners are attached on a full rebind.
        if ((n & 0x200L) != 0x0L) {
            this.backButton.setOnClickListener(this.searchClickListener);
            this.actionButton.setOnClickListener(this.liveClickListener);
            this.menuButton.setOnClickListener(this.menuClickListener);
            this.scrimLayout.setOnClickListener(this.scrimClickListener);
        }
        if ((n & 0x301L) != 0x0L) {
            this.bottomLayout.setVisibility(bottomVisibility);
        }
        if ((n & 0x280L) != 0x0L) {
            this.listAdapter.setActivity(activity);
        }
        if ((n & 0x300L) != 0x0L) {
            this.listAdapter.setViewModel(viewModel);
        }
        if ((n & 0x304L) != 0x0L) {
            // The list is built in EditMode.MAIN whatever screenState holds.
            RecyclerViewUtils.setupExpandableAdapter(this.recyclerView, channelGroups, EditMode.MAIN);
        }
        if ((n & 0x302L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleText, value);
            TextViewBindingAdapter.setText(this.subtitleText, value2);
        }
        // The nested bindings are asked to run their pending work on every pass, whatever bits
        // this binding had.
        ViewDataBinding.executeBindingsOn(this.orderingBinding);
        ViewDataBinding.executeBindingsOn(this.formLayout);
        ViewDataBinding.executeBindingsOn(this.listAdapter);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.orderingBinding.hasPendingBindings()) {
            return true;
        }
        if (this.formLayout.hasPendingBindings()) {
            return true;
        }
        if (this.listAdapter.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 512L;
        }
        this.orderingBinding.invalidateAll();
        this.formLayout.invalidateAll();
        this.listAdapter.invalidateAll();
        this.requestRebind();
    }
}
