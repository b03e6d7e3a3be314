/*
 * Binds a row tied to a ListItem.HeaderDeviceItem: the item drives the device name, the button
 * rotation and the add, cancel, footer and title visibility, and the title also depends on a
 * DeviceListAdapter's ready state. Three setters store a ChannelSelectItemViewModel, the adapter
 * and the item in the base class, each setting one dirty bit and requesting a rebind.
 * executeBindings tests those bits to choose which views to update. Three click listeners are
 * created once and report taps to onItemClick, which calls the view model or adapter with the
 * current item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import ui.click.ItemClickListener;
import device.dto.DeviceDto;
import app.devicelist.ChannelSelectItemViewModel;
import app.devicelist.DeviceListAdapter;
import app.model.ListItem;

public class PopupSettingBinding extends ChannelItemBaseBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray viewIndexes;

    static {
        // Only headerLayout and ivHeader are found by id, in slots 7 and 8. Slots 1 to 6 hold
        // views located through their binding tags, and slot 0 is the root.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(com.priveria.wisenetmobile.android.R.id.headerLayout, 7);
        viewIndexes.put(com.priveria.wisenetmobile.android.R.id.ivHeader, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener closeClickListener;
    @Nullable
    private final View.OnClickListener playClickListener;
    @Nullable
    private final View.OnClickListener deleteClickListener;

    private long dirtyFlags = -1L;

    public PopupSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, viewIndexes));
    }

    private PopupSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[4]
                , (android.widget.Button) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
        );
        // Clears the binding tags mapBindings used to locate these views.
        this.addButton.setTag(null);
        this.cancelButton.setTag(null);
        this.leftLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);

        // 리스너 생성
        closeClickListener = new ItemClickListener(this, 3);
        // The ids given to these listeners match the cases in onItemClick: play is 1, delete is 2
        // and close uses 3.
        playClickListener = new ItemClickListener(this, 1);
        deleteClickListener = new ItemClickListener(this, 2);

        // Called after the listeners exist, since the first binding pass attaches them under bit
        // 0x8.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable ids 21, 57 and 59 select the view model, adapter and item, and other ids return
        // false. Each cast throws ClassCastException on a non-null value of another type.
        if (21 == variableId) {
            setViewModel((ChannelSelectItemViewModel) variable);
        } else if (57 == variableId) {
            setPresenter((DeviceListAdapter) variable);
        } else if (59 == variableId) {
            setEventItemViewModel((ListItem.HeaderDeviceItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ChannelSelectItemViewModel viewModel) {
        // Sets bit 0x1, but no mask tested in executeBindings includes it; the view model is read
        // only when onItemClick runs.
        super.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable DeviceListAdapter presenter) {
        // Bit 0x2 alone reaches only the titleText visibility, which depends on the adapter's
        // ready state.
        super.mPresenter = presenter;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    public void setEventItemViewModel(@Nullable ListItem.HeaderDeviceItem eventItemViewModel) {
        // The item is kept in mCallbacks, and bit 0x4 refreshes every view that depends on it.
        super.mCallbacks = eventItemViewModel;
        synchronized(this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Fields are read at click time, so a click uses the latest view model, adapter and item.
        // A null view model or adapter makes the click do nothing, while a null item is passed on
        // as is.
        switch (sourceId) {
            case 1:
                ChannelSelectItemViewModel viewModel = super.mViewModel;
                ListItem.HeaderDeviceItem callback = super.mCallbacks;
                if(viewModel != null) {
                    viewModel.onHeaderDelete(callback);
                }
                break;

            case 2:
                viewModel = super.mViewModel;
                callback = super.mCallbacks;
                if(viewModel != null) {
                    viewModel.onHeaderSelected(callback);
                }
                break;

            case 3:
                DeviceListAdapter presenter = super.mPresenter;
                callback = super.mCallbacks;
                if(presenter != null) {
                    // Passes cancelButton, the view this listener is attached to, together with
                    // the item.
                    presenter.toggleExpand(cancelButton, callback);
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a setter that runs during this pass
            // sets bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // dirty flag bits: 0x1 viewModel, 0x2 presenter, 0x4 eventItemViewModel, 0x8 invalidateAll
        final DeviceListAdapter presenter = super.mPresenter;
        final ListItem.HeaderDeviceItem eventItemViewModel = super.mCallbacks;

        String deviceName = null;
        boolean titleHidden = true;
        int titleVisibility = 0;
        int arrowRotation;
        boolean rowSelected;
        boolean hasChannels;
        boolean channelCountZero;
        boolean allSelected;
        boolean selected;
        int footerVisibility;
        int cancelVisibility;

        // Mask 0xe covers the adapter, the item and a full rebind, and 0xc covers the item and a
        // full rebind. The extra bits ORed into the local copy below only record which branch each
        // test took and never reach the field.
        if ((dirtyFlags & 0x0000000eL) != 0L) {
            if ((dirtyFlags & 0x0000000cL) != 0L) {
                DeviceDto device;
                boolean expanded;
                if (eventItemViewModel != null) {
                    allSelected = eventItemViewModel.isAllSelected();
                    device = eventItemViewModel.getDevice();
                    selected = eventItemViewModel.isSelected();
                    expanded = eventItemViewModel.isExpanded();
                } else {
                    device = null;
                    allSelected = false;
                    selected = false;
                    expanded = false;
                }
                if ((dirtyFlags & 0x0000000cL) != 0L) {
                    dirtyFlags |= selected ? 0x00000200L : 0x00000100L;
                }
                if ((dirtyFlags & 0x0000000cL) != 0L) {
                    dirtyFlags |= expanded ? 0x00002000L : 0x00001000L;
                }
                if (device != null) {
                    deviceName = device.getDeviceName();
                }
                // Collapsed rows rotate the button 180 degrees, expanded ones 0.
                arrowRotation = expanded ? 0 : 180;
                rowSelected = selected;
            } else {
                arrowRotation = 0;
                allSelected = false;
                rowSelected = false;
                selected = false;
            }
            // A null item counts as zero channels.
            int channelCount = (eventItemViewModel != null) ? eventItemViewModel.getChannelCount() : 0;
            if ((dirtyFlags & 0x0000000cL) != 0L) {
                boolean channelCountNotPositive = channelCount <= 0;
                hasChannels = channelCount > 0;
                if ((dirtyFlags & 0x0000000cL) != 0L) {
                    dirtyFlags |= channelCountNotPositive ? (0x00000080L | 0x00020000L) : (0x00000040L | 0x00010000L);
                }
                if ((dirtyFlags & 0x0000000cL) != 0L) {
                    dirtyFlags |= hasChannels ? 0x00000800L : 0x00000400L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE. With 0 channels the footer shows and
                // cancelButton hides; with 3 channels it is the reverse.
                footerVisibility = channelCountNotPositive ? 0 : 8;
                cancelVisibility = channelCountNotPositive ? 8 : 0;
            } else {
                footerVisibility = 0;
                cancelVisibility = 0;
                hasChannels = false;
            }
            // Bit 0x100000 (nonzero count) or 0x200000 (zero count) decides below whether
            // selection is read again.
            channelCountZero = channelCount == 0;
            if ((dirtyFlags & 0x0000000eL) != 0L) {
                dirtyFlags |= channelCountZero ? 0x00200000L : 0x00100000L;
            }
        } else {
            arrowRotation = 0;
            allSelected = false;
            rowSelected = false;
            channelCountZero = false;
            hasChannels = false;
            selected = false;
            footerVisibility = 0;
            cancelVisibility = 0;
        }

        // For a nonzero count, rowSelected is re-read from the item. This also covers an
        // adapter-only pass, where the first branch left it false.
        if ((dirtyFlags & 0x00100800L) != 0L) {
            if (eventItemViewModel != null) {
                rowSelected = eventItemViewModel.isSelected();
            }
            if ((dirtyFlags & 0x0000000cL) != 0L) {
                dirtyFlags |= rowSelected ? 0x00000200L : 0x00000100L;
            }
        }

        int addButtonVisibility;
        if ((dirtyFlags & 0x0000000cL) != 0L) {
            // The add button shows only for a selected row with at least one channel: 3 channels
            // and selected gives VISIBLE, while 0 channels gives GONE.
            boolean addButtonShown = hasChannels ? rowSelected : false;
            if ((dirtyFlags & 0x0000000cL) != 0L) {
                dirtyFlags |= addButtonShown ? 0x00080000L : 0x00040000L;
            }
            addButtonVisibility = !addButtonShown ? 8 : 0;
        } else {
            addButtonVisibility = 0;
        }

        if ((dirtyFlags & 0x0000000eL) != 0L) {
            // From here rowSelected means the title is hidden whatever the adapter says, and a
            // zero count forces it true.
            if (channelCountZero) {
                rowSelected = true;
            }
            if ((dirtyFlags & 0x0000000eL) != 0L) {
                dirtyFlags |= rowSelected ? 0x00008000L : 0x00004000L;
            }
        } else {
            rowSelected = false;
        }

        // The adapter is asked only when bit 0x4000 says rowSelected is false, and a null adapter
        // counts as not ready.
        boolean presenterReady = (dirtyFlags & 0x00004000L) != 0L && presenter != null ? presenter.getReady() : false;

        if ((dirtyFlags & 0x0000000eL) != 0L) {
            // titleHidden starts true, so the title shows only for an unselected row with channels
            // whose adapter is null or not ready. For example, unselected with 2 channels and
            // getReady false gives VISIBLE.
            if (!rowSelected) {
                titleHidden = presenterReady;
            }
            if ((dirtyFlags & 0x0000000eL) != 0L) {
                dirtyFlags |= titleHidden ? 0x00000020L : 0x00000010L;
            }
            if (titleHidden) {
                titleVisibility = 8;
            }
        }

        if ((dirtyFlags & 0x0000000cL) != 0L) {
            addButton.setVisibility(addButtonVisibility);
            addButton.setSelected(allSelected);
            // Attaches the add button's listener with clickability following the item's selected
            // state.
            ViewBindingAdapter.setOnClick(addButton, deleteClickListener, selected);
            cancelButton.setVisibility(cancelVisibility);
            TextViewBindingAdapter.setText(subtitleText, deviceName);
            footerText.setVisibility(footerVisibility);
            // setRotation exists from API 11, so older platforms skip it.
            if (getBuildSdkInt() >= 11) {
                cancelButton.setRotation(arrowRotation);
            }
        }

        // The click listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x00000008L) != 0L) {
            cancelButton.setOnClickListener(closeClickListener);
            leftLayout.setOnClickListener(playClickListener);
        }

        // Also runs for adapter-only changes, and it is the one view such a pass updates.
        if ((dirtyFlags & 0x0000000eL) != 0L) {
            titleText.setVisibility(titleVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 alone drives every block, since both masks 0xe and 0xc include it.
            dirtyFlags = 8L;
        }
        requestRebind();
    }
}
