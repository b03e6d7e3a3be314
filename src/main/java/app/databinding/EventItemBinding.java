/*
 * Binds one event row: the detail item's date, title and content fill three text views, and a
 * click on the row root goes to the event listener along with that item. Setters record each
 * change as a bit in dirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits and updates only the views they cover. Bit 0x1 is the listener, 0x2 the item and 0x4 a full
 * refresh from invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.PushListItem;
import ui.click.ItemClickListener;
import ui.push.PushListAdapter;

import com.priveria.wisenetmobile.android.R;

public class EventItemBinding extends AbstractEventItemBinding implements ItemClickListener.ItemClickCallback {
        private static final ViewDataBinding.IncludedLayouts includes;
        /**
         * Maps the icon's view id to slot 4 of the array that mapBindings fills; the root and the
         * three text views take slots 0 to 3.
         */
        private static final SparseIntArray viewsWithIds;

        static {
                includes = null;
                viewsWithIds = new SparseIntArray();
                viewsWithIds.put(R.id.iv_event_icon, 4);
        }
        // views
        private final ConstraintLayout rootLayout;
        // listeners
        private final View.OnClickListener clickListener;
        private long dirtyFlags = -1;

        public EventItemBinding(DataBindingComponent bindingComponent, View root) {
                // The five slots are cast by the private constructor as 0 root layout, 1 time, 2
                // subtitle, 3 title and 4 icon.
                this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
        }
        private EventItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
        ) {
                super(
                bindingComponent, root, 0, (ImageView) bindings[4], (TextView) bindings[3], (TextView) bindings[2],
                (TextView) bindings[1]);
                this.rootLayout = (ConstraintLayout) bindings[0];
                rootLayout.setTag(null);
                this.titleText.setTag(null);
                this.subtitleText.setTag(null);
                this.timeText.setTag(null);
                setRootTag(root);
                // listeners
                clickListener = new ItemClickListener(this, 1);
                // The listener above carries source id 1, the only click source of this row. Bit
                // 0x4, set here, makes the first pass set the texts and attach that listener.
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
                boolean variableSet = true;
                if (21 == variableId) {
                        setEventModel((PushListAdapter.PushItemListener) variable);
                } else if (67 == variableId) {
                        setDetailModel((PushListItem.ChildPushItem) variable);
                } else {
                        variableSet = false;
                }
                return variableSet;
        }

        @Override
        public void setEventModel(PushListAdapter.PushItemListener eventModel) {
                this.eventModel = eventModel;
                // The bit is set under the same lock that executeBindings uses to read and reset
                // the flags, so a change made during a pass is kept for the next one.
                synchronized (this) { dirtyFlags |= 0x1L; }
                notifyPropertyChanged(21);
                super.requestRebind();
        }

        @Override
        public void setDetailModel(PushListItem.ChildPushItem detailModel) {
                this.detailModel = detailModel;
                synchronized (this) { dirtyFlags |= 0x2L; }
                notifyPropertyChanged(67);
                super.requestRebind();
        }

        @Override
        public final void onItemClick(int sourceId, View callbackView) {
                // Both fields are read once so the listener and the item come from the same
                // moment. A null item is still passed on, and the click does nothing while no
                // listener is set.
                final PushListAdapter.PushItemListener eventModel = this.eventModel;
                final PushListItem.ChildPushItem detailModel = this.detailModel;
                if (eventModel != null) {
                        eventModel.onPushItemClick(detailModel);
                }
        }

        @Override
        protected void executeBindings() {
                long dirtyFlags = 0;
                synchronized (this) {
                        dirtyFlags = this.dirtyFlags;
                        this.dirtyFlags = 0;
                }
                String detailModelTime = null;
                String detailModelTitle = null;
                String detailModelSubtitle = null;
                final PushListItem.ChildPushItem detailModel = this.detailModel;
                // Mask 6 covers the item bit and the full refresh. Setting only the listener (0x1)
                // changes no view, because the listener is read at click time. A null item leaves
                // all three strings null, which clears the texts.
                if ((dirtyFlags & 6) != 0) {
                        if (detailModel != null) {
                                detailModelTime = detailModel.getDate();
                                detailModelTitle = detailModel.getPushTitle();
                                detailModelSubtitle = detailModel.getContent();
                        }
                }
                if ((dirtyFlags & 4) != 0) {
                        // The listener object never changes, so it is attached only on a full
                        // refresh.
                        this.rootLayout.setOnClickListener(clickListener);
                }
                if ((dirtyFlags & 6) != 0) {
                        TextViewBindingAdapter.setText(this.titleText, detailModelTitle);
                        TextViewBindingAdapter.setText(this.subtitleText, detailModelSubtitle);
                        TextViewBindingAdapter.setText(this.timeText, detailModelTime);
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
                        // Replaces all bits with 4. Because 4 lies inside mask 6, the next pass
                        // also reloads the texts from the current item.
                        dirtyFlags = 4;
                }
                requestRebind();
        }


}
