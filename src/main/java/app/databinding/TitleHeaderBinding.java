/*
 * Binds one device header row. The row's item supplies the device name, a channel count and
 * selected and expanded flags, which decide button visibility, the play button's selected state
 * and the stop button's rotation. A play click hands the item to the action callback, and a stop
 * click asks the adapter to toggle expansion. Setters record changes as dirty bits (0x1 callback,
 * 0x2 item, 0x4 adapter, 0x8 full refresh). executeBindings clears them and updates views only for
 * the item bit or a full refresh, because the callback and adapter are read at click time.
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
import app.channel2.ChannelCallback;
import app.channel2.DeviceListAdapter;
import app.model.ListItem.HeaderDeviceItem;
import device.dto.DeviceDto;
import ui.binding.ExpandableAdapter;
import ui.click.ItemClickListener;

import com.priveria.wisenetmobile.android.R;

public class TitleHeaderBinding extends ListItemControlsBinding implements ItemClickListener.ItemClickCallback {
        private static final ViewDataBinding.IncludedLayouts includes;
        private static final SparseIntArray viewsWithIds;

        static {
                includes = null;
                viewsWithIds = new SparseIntArray();
                viewsWithIds.put(R.id.headerLayout, 5);
                viewsWithIds.put(R.id.clTitle, 6);
                // Slots 5 to 7 are found by id. Slot 0 is the root, and slots 1 to 4 are the name
                // text, play button, stop button and time text, which receive bound values.
                viewsWithIds.put(R.id.ivHeader, 7);
        }
        // views
        private final ConstraintLayout rootLayout;
        // listeners
        private final View.OnClickListener firstClickListener;
        private final View.OnClickListener secondClickListener;
        private long dirtyFlags = -1;

        public TitleHeaderBinding(DataBindingComponent bindingComponent, View root) {
                this(
                bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
        }

        private TitleHeaderBinding(DataBindingComponent bindingComponent,
                                   View root, Object[] bindings
        ) {
                super(
                bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[3],
                (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[5], (ImageView) bindings[7],
                (TextView) bindings[1], (TextView) bindings[4]);
                // Tags are cleared on the root and the four views that receive values before
                // setRootTag marks the root with this binding.
                this.playButton.setTag(null);
                this.stopButton.setTag(null);
                this.rootLayout = (ConstraintLayout) bindings[0];
                rootLayout.setTag(null);
                this.nameText.setTag(null);
                this.timeText.setTag(null);
                setRootTag(root);
                // listeners
                secondClickListener = new ItemClickListener(this, 2);
                // Source id 1 belongs to the play button and 2 to the stop button, matching the
                // cases in onItemClick.
                firstClickListener = new ItemClickListener(this, 1);
                // Sets bit 0x8, so the first pass fills every item-driven view and attaches both
                // listeners.
                invalidateAll();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId
        ) {
                return false;
        }

        @Override
        public boolean setVariable(int variableId, Object variable
        ) {
                // Ids other than 21, 61 and 14 return false, which tells the caller the variable
                // is not part of this layout.
                boolean variableSet = true;
                if (21 == variableId) {
                        setActionModel((ChannelCallback) variable);
                } else if (61 == variableId) {
                        setState((HeaderDeviceItem) variable);
                } else if (14 == variableId) {
                        setItemModel((DeviceListAdapter) variable);
                } else {
                        variableSet = false;
                }
                return variableSet;
        }

        @Override
        public void setItemModel(DeviceListAdapter itemModel) {
                this.mItemModel = itemModel;
                // Only flagged; no view depends on the adapter, which is read when the stop button
                // is clicked.
                synchronized (this) { dirtyFlags |= 0x4L; }
                notifyPropertyChanged(14);
                super.requestRebind();
        }

        @Override
        public void setActionModel(ChannelCallback actionModel) {
                this.mActionModel = actionModel;
                synchronized (this) { dirtyFlags |= 0x1L; }
                notifyPropertyChanged(21);
                super.requestRebind();
        }

        public void setState(HeaderDeviceItem statusModel) {
                this.mStatusModel = statusModel;
                // Bit 0x2 is the one that makes executeBindings reload every item-driven view.
                synchronized (this) { dirtyFlags |= 0x2L; }
                notifyPropertyChanged(61);
                super.requestRebind();
        }

        @Override
        public final void onItemClick(int sourceId, View callbackView) {
                switch (sourceId) {
                        case 1: {
                                // The item may be null and is still delivered; nothing happens
                                // while no callback is set.
                                final ChannelCallback actionModel = this.mActionModel;
                                final HeaderDeviceItem statusModel = this.mStatusModel;
                                if (actionModel != null) {
                                        actionModel.deliver(statusModel);
                                }
                                return;
                        }
                        case 2: {
                                // The adapter receives the stop button itself together with the
                                // item; nothing happens without an adapter.
                                final ExpandableAdapter itemModel = this.mItemModel;
                                final HeaderDeviceItem statusModel = this.mStatusModel;
                                if (itemModel != null) {
                                        itemModel.toggleExpand(this.stopButton, statusModel);
                                }
                                return;
                        }
                }
        }

        @Override
        protected void executeBindings() {
                // Flags are taken and cleared in one locked step, so a setter running during the
                // pass schedules another one.
                long dirtyFlags = 0;
                synchronized (this) {
                        dirtyFlags = this.dirtyFlags;
                        this.dirtyFlags = 0;
                }
                final HeaderDeviceItem statusModel = this.mStatusModel;
                int buttonVisibility = 0;
                int timeTextVisibility = 0;
                String statusModelDeviceName = null;
                boolean statusModelSelected = false;
                int stopButtonRotation = 0;
                // Mask 0xa is the item bit or a full refresh. A null item leaves the channel count
                // at 0 and both flags false, so the row shows as empty: buttons GONE, time text
                // VISIBLE, no name, and the stop button rotated 180.
                if ((dirtyFlags & 0xaL) != 0) {
                        int statusModelChannels = 0;
                        DeviceDto statusModelDevice = null;
                        boolean statusModelEmpty = false;
                        boolean statusModelExpanded = false;
                        if (statusModel != null) {
                                statusModelChannels = statusModel.getChannelCount();
                                statusModelDevice = statusModel.getDevice();
                                statusModelSelected = statusModel.isSelected();
                                statusModelExpanded = statusModel.isExpanded();
                        }
                        if ((dirtyFlags & 0xaL) != 0) {
                                dirtyFlags |= (statusModelExpanded) ? 0x200L : 0x100L;
                        }
                        // a device without channels
                        statusModelEmpty = (statusModelChannels) <= (0);
                        // the stop button is turned upside down while collapsed
                        stopButtonRotation = (statusModelExpanded) ? 0 : 180;

                        if ((dirtyFlags & 0xaL) != 0) {
                                dirtyFlags |= (statusModelEmpty) ? 0x20L : 0x10L;
                                dirtyFlags |= (statusModelEmpty) ? 0x80L : 0x40L;
                        }
                        statusModelDeviceName = (statusModelDevice) != (null) ?
                        statusModelDevice.getDeviceName() : null;
                        // Example: an expanded item with 3 channels is not empty, so both buttons
                        // are VISIBLE, the time text is GONE and the rotation is 0.
                        buttonVisibility = (statusModelEmpty) ? View.GONE : View.VISIBLE;
                        timeTextVisibility = (statusModelEmpty) ? View.VISIBLE : View.GONE;
                }
                if ((dirtyFlags & 0xaL) != 0) {
                        this.playButton.setVisibility(buttonVisibility);
                        this.playButton.setSelected(statusModelSelected);
                        this.stopButton.setVisibility(buttonVisibility);
                        TextViewBindingAdapter.setText(this.nameText, statusModelDeviceName);
                        this.timeText.setVisibility(timeTextVisibility);
                        // setRotation exists only from API level 11, so older platforms skip the
                        // rotation.
                        if (getBuildSdkInt() >= 11) {
                                this.stopButton.setRotation(stopButtonRotation);
                        }
                }
                // The listeners never change, so they are attached only on a full refresh.
                if ((dirtyFlags & 8) != 0) {
                        this.playButton.setOnClickListener(firstClickListener);
                        this.stopButton.setOnClickListener(secondClickListener);
                }
        }

        @Override
        public boolean hasPendingBindings() {
                synchronized (this) {
                        if (dirtyFlags != 0) {
                                return true;
                        }
                }
                return false;
        }

        @Override
        public void invalidateAll() {
                synchronized (this) {
                        // Replaces all bits with 8, which lies inside mask 0xa, so the next pass
                        // refreshes the item-driven views as well as the listeners.
                        dirtyFlags = 8;
                }
                requestRebind();
        }


}
