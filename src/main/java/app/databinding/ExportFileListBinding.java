/*
 * Concrete binding for the export file list screen. It feeds the view model's grouped-file
 * LiveData into an expandable RecyclerView adapter, shows one text view only while that map is
 * empty, and sends a click on another text view to the activity's openAppSettings. Setters and
 * LiveData changes OR dirty bits; executeBindings takes and clears them under the lock. It
 * rebuilds the list section when the view model, its data or a full invalidation is pending, then
 * runs the included header's own bindings. Local field 0 is the LiveData and local field 1 the
 * header binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priveria.wisenetmobile.android.R;

import ui.binding.RecyclerViewUtils;
import ui.click.ItemClickListener;
import app.mode.EditMode;
import app.model.ExportListItem;

public class ExportFileListBinding extends ExportListBindingBase implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex;
    static {
        // The bindings array has 9 slots. The header menu include inside the root (index 0) is
        // bound at slot 4 as its own MainHeaderBinding.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(0, 
            new String[] {"view_edit_header_menu"},
            new int[] {4},
            new int[] {R.layout.view_edit_header_menu});
        viewIdToIndex = new android.util.SparseIntArray();
        viewIdToIndex.put(R.id.swipeLayout, 5);
        viewIdToIndex.put(R.id.layPermission, 6);
        viewIdToIndex.put(R.id.ivCover, 7);
        viewIdToIndex.put(R.id.tvMsg, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout3;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    @Override
    public final void onItemClick(int viewId, View view) {
        // Reads the activity into a local so that it is checked for null and called on the same
        // reference. The viewId argument is not used; any click calls openAppSettings.
        com.belnelia.activity.export.ExportFileListActivity activity = this.activity;
        if ((activity != null)) {
            activity.openAppSettings();
        }

    }


    private long dirtyFlags = -1L;
    public ExportFileListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 to 3 are the tagged list and text views, 4 is the included
        // header, and 5 to 8 are looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdToIndex));
    }
    private ExportFileListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 here sizes the observer slots used by updateLiveDataRegistration and the contained
        // header. The casts follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (MainHeaderBinding) bindings[4]
            );
        this.rootLayout3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.fileList.setTag(null);
        this.nameText.setTag(null);
        this.dateText.setTag(null);
        // Makes this binding the header's container, so a rebind requested by the header is
        // scheduled through this binding.
        setContainedBinding(this.headerBinding);
        setRootTag(root);
        // listeners
        clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the only flag that attaches the click listener. It is also part of the
                // 0x19 list mask, so a full invalidation redoes both.
                dirtyFlags = 0x10L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // variable ids are the values of the generated BR class
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (2 == variableId) {
                setActivity((com.belnelia.activity.export.ExportFileListActivity) variable);
            }
            else if (75 == variableId) {
                setViewModel((com.belnelia.viewmodel.export.ExportFileListViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.belnelia.activity.export.ExportFileListActivity Activity) {
        // Sets bit 0x4, which no mask in executeBindings tests. The activity is read only when a
        // click arrives, so a new or null activity takes effect on the next click without any view
        // update.
        this.activity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.belnelia.viewmodel.export.ExportFileListViewModel ViewModel) {
        // Bit 0x8 is inside the 0x19 mask, so a new view model makes the next pass fetch its
        // LiveData and move the observer registration to it.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the included header observes LiveData with the same owner. Without an
        // owner, LiveData passed to updateLiveDataRegistration is not observed.
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDataChanged((androidx.lifecycle.LiveData<java.util.LinkedHashMap<ExportListItem.HeaderExportFileItem,java.util.ArrayList<ExportListItem.ChildExportFileItem>>>) object, fieldId);
            case 1 :
                return onHeaderMenuChanged((MainHeaderBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 is BR._all
    private boolean onDataChanged(androidx.lifecycle.LiveData<java.util.LinkedHashMap<ExportListItem.HeaderExportFileItem,java.util.ArrayList<ExportListItem.ChildExportFileItem>>> Data, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A LiveData value change reports field 0. Setting bit 0x1 makes the next
                        // pass re-read the map; other field ids are ignored.
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
        private boolean onHeaderMenuChanged(MainHeaderBinding HeaderMenu, int fieldId) {
            switch (fieldId) {
                case 0: {
                    synchronized(this) {
                            // The header's views are refreshed by executeBindingsOn at the end of
                            // each pass; this method only reports the change as handled.
                            dirtyFlags |= 0x2L;
                    }
                    return true;
                }
            }
            return false;
        }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.LinkedHashMap<ExportListItem.HeaderExportFileItem,java.util.ArrayList<ExportListItem.ChildExportFileItem>>> viewModelGroupedFilesLiveData = null;
        java.util.LinkedHashMap<ExportListItem.HeaderExportFileItem,java.util.ArrayList<ExportListItem.ChildExportFileItem>> viewModelGroupedFilesLiveDataGetValue = null;
        int viewModelGroupedFilesLiveDataGetValueSize = 0;
        com.belnelia.viewmodel.export.ExportFileListViewModel viewModel = this.viewModel;
        boolean viewModelGroupedFilesLiveDataGetValueSizeInt0 = false;
        int viewModelGroupedFilesLiveDataGetValueSizeInt0ViewvisibleViewgone = 0;

        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    viewModelGroupedFilesLiveData = viewModel.getGroupedFilesLiveData();
                }
                // Called even when the LiveData is null, which drops any observer on a previously
                // bound LiveData. A non-null LiveData is observed as local field 0.
                updateLiveDataRegistration(0, viewModelGroupedFilesLiveData);


                if (viewModelGroupedFilesLiveData != null) {
                    viewModelGroupedFilesLiveDataGetValue = viewModelGroupedFilesLiveData.getValue();
                }


                if (viewModelGroupedFilesLiveDataGetValue != null) {
                    // size() counts group headers, the map's keys, not child files. A null view
                    // model, null LiveData or null value all leave it at 0.
                    viewModelGroupedFilesLiveDataGetValueSize = viewModelGroupedFilesLiveDataGetValue.size();
                }


                // For example, 0 groups gives true and View.VISIBLE below, while 3 groups gives
                // false and View.GONE.
                viewModelGroupedFilesLiveDataGetValueSizeInt0 = viewModelGroupedFilesLiveDataGetValueSize <= 0;
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelGroupedFilesLiveDataGetValueSizeInt0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // visible only while there are no grouped files
                viewModelGroupedFilesLiveDataGetValueSizeInt0ViewvisibleViewgone = ((viewModelGroupedFilesLiveDataGetValueSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            EditMode editModeExportList4 = EditMode.EXPORT_LIST;
            // The map is passed as is, null included, together with EditMode.EXPORT_LIST on every
            // pass that redoes the list.
            RecyclerViewUtils.setupExpandableAdapter(this.fileList, viewModelGroupedFilesLiveDataGetValue, editModeExportList4);
            this.nameText.setVisibility(viewModelGroupedFilesLiveDataGetValueSizeInt0ViewvisibleViewgone);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only a full invalidation attaches the listener, because it is created once in the
            // constructor and the field is final.
            this.dateText.setOnClickListener(this.clickListener);
        }
        // Runs after this binding's own views, so the header's pending bindings execute in the
        // same pass.
        executeBindingsOn(headerBinding);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.groupedFilesLiveData
        flag 1 (0x2L): headerMenu
        flag 2 (0x4L): activity
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.groupedFilesLiveData.getValue().size() > 0
        flag 6 (0x40L): viewModel.groupedFilesLiveData.getValue().size() <= 0
    flag mapping end*/
}
