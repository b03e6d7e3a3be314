/*
 * Binds a fisheye control panel: a dewarping flag chooses which of two buttons is visible, and a
 * click on either button calls back into the play activity. Setters record changes as dirty bits
 * (0x1 the flag, 0x2 the activity, 0x4 a full refresh) and request a rebind. executeBindings takes
 * and clears the bits, sets both visibilities when the flag or a full refresh is pending, and
 * attaches the listeners only on a full refresh. The activity is read at click time, so setting a
 * new one needs no view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.play.PlayActivity;
import com.belnelia.activity.widget.DewarpingView;

import ui.click.ItemClickListener;

public class FisheyeBinding extends PlayControlsBinding3 implements ItemClickListener.ItemClickCallback {
        private static final IncludedLayouts includes;
        private static final SparseIntArray viewsWithIds;

        static {
                includes = null;
                // Views found by id fill slots 3 to 15 of the binding array; slot 0 is the root,
                // and slots 1 and 2 are the two buttons this class drives.
                viewsWithIds = new SparseIntArray();
                viewsWithIds.put(R.id.dewarpingView, 3);
                viewsWithIds.put(R.id.clFisheye, 4);
                viewsWithIds.put(R.id.btnFisheyeClose, 5);
                viewsWithIds.put(R.id.tvDevice, 6);
                viewsWithIds.put(R.id.tvChannel, 7);
                viewsWithIds.put(R.id.rgType, 8);
                viewsWithIds.put(R.id.rbTypeWall, 9);
                viewsWithIds.put(R.id.rbTypeCeiling, 10);
                viewsWithIds.put(R.id.rbTypeGround, 11);
                viewsWithIds.put(R.id.rgMode, 12);
                viewsWithIds.put(R.id.rbModeOver, 13);
                viewsWithIds.put(R.id.rbModeQuad, 14);
                viewsWithIds.put(R.id.rbModePano, 15);
        }
        // views
        private final ConstraintLayout rootLayout;
        private final Button firstButton;
        private final Button secondButton;
        // listeners
        private final View.OnClickListener firstClickListener;
        private final View.OnClickListener secondClickListener;
        private long dirtyFlags = -1;

        public FisheyeBinding(DataBindingComponent bindingComponent, View root) {
                // Sixteen slots: the root, the two buttons and the thirteen views mapped by id.
                this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
        }

        private FisheyeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
        ) {
                // The id-mapped views are passed in the base class's parameter order, not slot
                // order; for example slot 5, the close ImageButton, comes first.
                super(
                bindingComponent,
                root,
                0,
                (ImageButton) bindings[5],
                (ConstraintLayout) bindings[4],
                (DewarpingView) bindings[3],
                (RadioButton) bindings[13],
                (RadioButton) bindings[15],
                (RadioButton) bindings[14],
                (RadioButton) bindings[10],
                (RadioButton) bindings[11],
                (RadioButton) bindings[9],
                (RadioGroup) bindings[12],
                (RadioGroup) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[6]);
                this.rootLayout = (ConstraintLayout) bindings[0];
                rootLayout.setTag(null);
                this.firstButton = (Button) bindings[1];
                firstButton.setTag(null);
                this.secondButton = (Button) bindings[2];
                secondButton.setTag(null);
                setRootTag(root);
                // listeners
                secondClickListener = new ItemClickListener(this, 2);
                // Source ids 1 and 2 tie each listener to one button and to the matching case in
                // onItemClick. The invalidateAll that follows sets bit 0x4, so the first pass sets
                // both visibilities and attaches both listeners.
                firstClickListener = new ItemClickListener(this, 1);
                invalidateAll();
        }

        @Override
        protected boolean onFieldChange(int localFieldId,
                                        Object object, int fieldId
        ) {
                return false;
        }

        @Override
        public boolean setVariable(int variableId, Object variable
        ) {
                boolean variableSet = true;
                if (39 == variableId) {
                        setDewarpEnabled((Boolean) variable);
                } else if (2 == variableId) {
                        setActivity((PlayActivity) variable);
                } else {
                        variableSet = false;
                }
                return variableSet;
        }

        @Override
        public void setActivity(PlayActivity activity
        ) {
                this.activity = activity;
                // Only flags the change; executeBindings reads nothing from the activity.
                synchronized (this) { dirtyFlags |= 0x2L; }
                notifyPropertyChanged(2);
                super.requestRebind();
        }

        @Override
        public void setDewarpEnabled(boolean dewarpingEnabled) {
                this.dewarpingEnabled = dewarpingEnabled;
                // Set under the lock that executeBindings uses, so the bit cannot be lost between
                // that method's read and its reset.
                synchronized (this) { dirtyFlags |= 0x1L; }
                notifyPropertyChanged(39);
                super.requestRebind();
        }

        @Override
        public final void onItemClick(int sourceId, View callbackView) {
                // A click does nothing while no activity is set or when the source id matches no
                // case.
                switch (sourceId) {
                        case 1: {
                                final PlayActivity activity = this.activity;
                                if (activity != null) {
                                        activity.onClickRotate();
                                }
                                return;
                        }
                        case 2: {
                                final PlayActivity activity = this.activity;
                                if (activity != null) {
                                        activity.onClickRotate();
                                }
                                return;
                        }
                }
        }

        @Override
        protected void executeBindings() {
                // Takes and clears the flags in one locked step, so a setter that runs during this
                // pass triggers another pass.
                long dirtyFlags = 0;
                synchronized (this) {
                        dirtyFlags = this.dirtyFlags;
                        this.dirtyFlags = 0;
                }
                final boolean dewarpingEnabled = this.dewarpingEnabled;
                int dewarpingVisibility = 0;
                int normalVisibility = 0;
                // Mask 5 is the flag bit or a full refresh. With dewarping on, the second button
                // gets 0 (View.VISIBLE) and the first gets 8 (View.GONE); with it off, the two
                // values swap.
                if ((dirtyFlags & 5) != 0) {
                        if ((dirtyFlags & 5) != 0) {
                                if (dewarpingEnabled) {
                                        dirtyFlags |= 0x10L;
                                        dirtyFlags |= 0x40L;
                                } else {
                                        dirtyFlags |= 0x8L;
                                        dirtyFlags |= 0x20L;
                                }
                        }
                        dewarpingVisibility = dewarpingEnabled ? 0 : 8;
                        normalVisibility = dewarpingEnabled ? 8 : 0;
                }
                // the first button shows without dewarping, the second one with it
                if ((dirtyFlags & 5) != 0) {
                        this.firstButton.setVisibility(normalVisibility);
                        this.secondButton.setVisibility(dewarpingVisibility);
                }
                // The listeners never change, so they are attached only on a full refresh and not
                // on every flag change.
                if ((dirtyFlags & 4) != 0) {
                        this.firstButton.setOnClickListener(firstClickListener);
                        this.secondButton.setOnClickListener(secondClickListener);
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
                        // Replaces all bits with 4, which lies inside mask 5, so the next pass
                        // reapplies the visibilities from the current flag. For example, a flag
                        // that is already true again shows only the second button.
                        dirtyFlags = 4;
                }
                requestRebind();
        }


}
