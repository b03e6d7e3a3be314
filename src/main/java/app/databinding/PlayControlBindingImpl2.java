/*
 * Drives the visibility and input wiring of the playback control buttons from four boolean flags
 * and a PlayActivity. Each setter stores its value, ORs its bit into dirtyFlags and requests a
 * rebind. executeBindings then takes and clears the flags under the lock and recomputes only the
 * expressions whose input bits are dirty, recording intermediate branch results as extra high bits
 * in its local copy. Touches on the PTZ and zoom buttons reach the activity through one reused
 * PtzTouchListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.belnelia.activity.play.PlayActivity;
import com.belnelia.common.AutoFitButton;

import ui.click.ItemClickListener;

public class PlayControlBindingImpl2 extends PlayControlBinding2 implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view_ptz_controller sits in slot 8 as layPtzPan and btnPtzClose in slot 9. Slots 1 to
        // 7 are the other buttons.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"view_ptz_controller"}, new int[] {8}, new int[] {com.priveria.wisenetmobile.android.R.layout.view_ptz_controller});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.priveria.wisenetmobile.android.R.id.btnPtzClose, 9);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Created on the first rebind that has a non-null activity and kept afterwards, so later
     * activity changes rebind this same listener object.
     */
    private PtzTouchListener mPlayActivityOnPt2;
    /**
     * Built once in the constructor, and attached to btnPtzHome only on a full invalidate (0x40).
     */
    private final View.OnClickListener mCallback14;

    public PlayControlBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }
    private PlayControlBindingImpl2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One local field: layPtzPan is observed as field 0.
        super(bindingComponent, view, 1
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[1]
            , (ImageButton) bindings[7]
            , (ImageButton) bindings[6]
            , (AutoFitButton) bindings[3]
            , (ImageButton) bindings[9]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[5]
            , (PlayControlsBaseBinding) bindings[8]
            );
        // The slot tags used by mapBindings are cleared from the root and from slots 1 to 7;
        // btnPtzClose, which is found through sViewsWithIds, is not touched.
        this.ivZoomIn.setTag(null);
        this.ivZoomOut.setTag(null);
        this.btnNear.setTag(null);
        this.btnFar.setTag(null);
        this.btnPtzHome.setTag(null);
        this.btnZoomIn.setTag(null);
        this.btnZoomOut.setTag(null);
        setContainedBinding(layPtzPan);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Assigned before invalidateAll so the listener is ready when the full rebind attaches it
        // to btnPtzHome.
        mCallback14 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePtzControls((PlayControlsBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePtzControls(PlayControlsBaseBinding PtzControls, int fieldId) {
        // field id 0 means every property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The base call sets the owner on this binding only, so layPtzPan is given it too.
        layPtzPan.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids must match the setters' notifyPropertyChanged calls: 44 irisLevel, 47 zoomLevel, 39
        // dewarpEnabled, 53 focusLevel, 2 activity. A null value for a boolean id throws
        // NullPointerException on unboxing.
        if (44 == variableId) {
            setIrisLevel((boolean) variable);
        }
        else if (47 == variableId) {
            setZoomLevel((boolean) variable);
        }
        else if (39 == variableId) {
            setDewarpEnabled((boolean) variable);
        }
        else if (53 == variableId) {
            setFocusLevel((boolean) variable);
        }
        else if (2 == variableId) {
            setActivity((PlayActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIrisLevel(boolean IrisLevel) {
        // Each setter follows the same order: store the value, mark its bit under the lock, notify
        // observers of its id, then request a rebind. executeBindings tests these bits in combined
        // masks, so a change to any bit must be mirrored in those masks.
        this.irisLevel = IrisLevel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setZoomLevel(boolean ZoomLevel) {
        this.zoomLevel = ZoomLevel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setDewarpEnabled(boolean DewarpEnabled) {
        this.dewarpEnabled = DewarpEnabled;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setFocusLevel(boolean FocusLevel) {
        this.focusLevel = FocusLevel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable PlayActivity Activity) {
        // Null is allowed; executeBindings then clears the touch listeners and passes null to
        // layPtzPan.
        this.activity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The field is reset to 0 under the lock, so setters called during this pass mark a new
        // rebind; everything below works on the local copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass uses one set of values.
        boolean irisLevel = this.irisLevel;
        boolean zoomLevel = this.zoomLevel;
        PtzTouchListener playActivityOnPt2 = null;
        boolean dewarpEnabled = this.dewarpEnabled;
        boolean focusLevel = this.focusLevel;
        PlayActivity activity = this.activity;
        boolean notPlaying;
        int ptzHomeVisibility;

        // 0x4a = irisLevel 0x2 | dewarpEnabled 0x8 | invalidate 0x40.
        if ((dirtyFlags & 0x4aL) != 0) {
            if ((dirtyFlags & 0x42L) != 0) {
                dirtyFlags |= irisLevel ? 0x1000000L : 0x800000L;
            }
            notPlaying = !irisLevel;
            // Bit 0x100 marks the notPlaying branch, and the notFullscreen step below reads it.
            dirtyFlags |= notPlaying ? 0x100L : 0x80L;
            // 8 is View.GONE and 0 is View.VISIBLE. When not playing, the home button is hidden,
            // but only if irisLevel or invalidate is dirty.
            ptzHomeVisibility = (dirtyFlags & 0x42L) != 0 && !irisLevel ? 8 : 0;
        } else {
            // Neither iris, dewarp nor invalidate changed, so these values are placeholders; the
            // setVisibility calls that would use them are gated by the same masks and do not run.
            ptzHomeVisibility = 0;
            notPlaying = false;
        }
        boolean notMuted;
        // 0x5c = zoomLevel 0x4 | dewarpEnabled 0x8 | focusLevel 0x10 | invalidate 0x40.
        if ((dirtyFlags & 0x5cL) != 0) {
            dirtyFlags |= zoomLevel ? 0x10000L : 0x8000L;
            if ((dirtyFlags & 0x4cL) != 0) {
                // 0x4000000 marks zoomLevel as true while zoom, dewarp or invalidate is dirty,
                // which makes the step below compute notFullscreen for playControlsVisibility.
                dirtyFlags |= zoomLevel ? 0x4000000L : 0x2000000L;
            }
            notMuted = !zoomLevel;
            dirtyFlags |= notMuted ? 0x10000000L : 0x8000000L;
        } else {
            notMuted = false;
        }
        // 0x60 is activity or invalidate. With a null activity, playActivityOnPt2 stays null and
        // the views below get no touch listener.
        if ((dirtyFlags & 0x60L) != 0 && activity != null) {
            PtzTouchListener touchListener = mPlayActivityOnPt2;
            if (touchListener == null) {
                touchListener = new PtzTouchListener();
                mPlayActivityOnPt2 = touchListener;
            }
            // bindActivity returns the same listener, so no new object is made on each rebind.
            playActivityOnPt2 = touchListener.bindActivity(activity);
        }
        // !dewarpEnabled is only read where a dependent expression needs it
        boolean notFullscreen;
        // 0x100 means not playing and 0x4000000 means muted; !dewarpEnabled is computed only when
        // one of those branches needs it.
        if ((dirtyFlags & 0x4000100L) != 0) {
            notFullscreen = !dewarpEnabled;
        } else {
            notFullscreen = false;
        }
        int ptzUpDownVisibility;
        // Example: irisLevel=true makes notPlaying false, so showPtzUpDown is false and ivZoomIn
        // and ivZoomOut get 8 (GONE) whatever dewarpEnabled is.
        if ((dirtyFlags & 0x4aL) != 0) {
            // Up/down show only when not playing and not fullscreen. For example, irisLevel=false
            // and dewarpEnabled=false give 0.
            boolean showPtzUpDown = notPlaying ? notFullscreen : false;
            dirtyFlags |= showPtzUpDown ? 0x4000L : 0x2000L;
            ptzUpDownVisibility = showPtzUpDown ? 0 : 8;
        } else {
            ptzUpDownVisibility = 0;
        }
        boolean notMutedAndPtzEnabled;
        boolean mutedAndPtzEnabled;
        if ((dirtyFlags & 0x5cL) != 0) {
            // zoomLevel routes PTZ to zoom buttons (muted) or left/right buttons (not muted). Either
            // way focusLevel must also be true.
            mutedAndPtzEnabled = zoomLevel ? focusLevel : false;
            notMutedAndPtzEnabled = notMuted ? focusLevel : false;
            // 0x100000 and 0x1000 record these two results, and the recompute step below reads
            // them.
            dirtyFlags |= mutedAndPtzEnabled ? 0x100000L : 0x80000L;
            dirtyFlags |= notMutedAndPtzEnabled ? 0x1000L : 0x800L;
        } else {
            notMutedAndPtzEnabled = false;
            mutedAndPtzEnabled = false;
        }
        int playControlsVisibility;
        if ((dirtyFlags & 0x4cL) != 0) {
            // Example: zoomLevel=true with dewarpEnabled=true gives notFullscreen false, so
            // layPtzPan's root gets 8 (GONE); zoomLevel=false hides it whatever dewarpEnabled is.
            boolean showPlayControls = zoomLevel ? notFullscreen : false;
            dirtyFlags |= showPlayControls ? 0x400000L : 0x200000L;
            playControlsVisibility = showPlayControls ? 0 : 8;
        } else {
            playControlsVisibility = 0;
        }
        // Recomputed because the earlier gate can skip it. For example, irisLevel=true,
        // zoomLevel=false, focusLevel=true sets only 0x1000, and without this line left/right
        // would read false.
        if ((dirtyFlags & 0x101000L) != 0) {
            notFullscreen = !dewarpEnabled;
        }
        int ptzLeftRightVisibility;
        int zoomVisibility;
        if ((dirtyFlags & 0x5cL) != 0) {
            // Example: zoomLevel=true, focusLevel=true and dewarpEnabled=false make showZoom true
            // and showPtzLeftRight false, so btnZoomIn and btnZoomOut show while btnNear and
            // btnFar get 8.
            boolean showPtzLeftRight = notMutedAndPtzEnabled ? notFullscreen : false;
            boolean showZoom = mutedAndPtzEnabled ? notFullscreen : false;
            dirtyFlags |= showPtzLeftRight ? 0x400L : 0x200L;
            dirtyFlags |= showZoom ? 0x40000L : 0x20000L;
            ptzLeftRightVisibility = showPtzLeftRight ? 0 : 8;
            zoomVisibility = showZoom ? 0 : 8;
        } else {
            ptzLeftRightVisibility = 0;
            zoomVisibility = 0;
        }

        // Views are changed only after every value has been computed, each group under the mask of
        // the inputs it depends on.
        if ((dirtyFlags & 0x4aL) != 0) {
            this.ivZoomIn.setVisibility(ptzUpDownVisibility);
            this.ivZoomOut.setVisibility(ptzUpDownVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The same listener, or null, goes on all six touch buttons, while layPtzPan receives
            // the activity itself.
            this.ivZoomIn.setOnTouchListener(playActivityOnPt2);
            this.ivZoomOut.setOnTouchListener(playActivityOnPt2);
            this.btnNear.setOnTouchListener(playActivityOnPt2);
            this.btnFar.setOnTouchListener(playActivityOnPt2);
            this.btnZoomIn.setOnTouchListener(playActivityOnPt2);
            this.btnZoomOut.setOnTouchListener(playActivityOnPt2);
            this.layPtzPan.setActivity(activity);
        }
        if ((dirtyFlags & 0x5cL) != 0) {
            this.btnNear.setVisibility(ptzLeftRightVisibility);
            this.btnFar.setVisibility(ptzLeftRightVisibility);
            this.btnZoomIn.setVisibility(zoomVisibility);
            this.btnZoomOut.setVisibility(zoomVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.btnPtzHome.setVisibility(ptzHomeVisibility);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The listener does not change between rebinds, so it is attached only on a full
            // invalidate.
            this.btnPtzHome.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            this.layPtzPan.getRoot().setVisibility(playControlsVisibility);
        }
        // layPtzPan's pending bindings run last, after its activity and root visibility have been
        // set above.
        executeBindingsOn(layPtzPan);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // layPtzPan is checked outside the lock, so a pending child alone makes this return true.
        if (layPtzPan.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the flags with 0x40 rather than ORing it in. Each visibility and
            // listener mask in executeBindings includes 0x40, so the next pass recomputes and
            // applies every value.
            dirtyFlags = 0x40L;
        }
        // layPtzPan is invalidated too, so it rebinds fully along with this binding.
        layPtzPan.invalidateAll();
        requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        // activity is read once, and without one the click is dropped. The id argument is not
        // consulted; here mCallback14 is attached only to btnPtzHome.
        PlayActivity activity = this.activity;
        boolean hasActivity = activity != null;
        if (hasActivity) {
            activity.onPreset();
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layPtzPan
        flag 1 (0x2L): irisLevel
        flag 2 (0x4L): zoomLevel
        flag 3 (0x8L): dewarpEnabled
        flag 4 (0x10L): focusLevel
        flag 5 (0x20L): activity
        flag 6 (0x40L): null
    flag mapping end*/

    public static class PtzTouchListener implements View.OnTouchListener {
        /**
         * Set only through bindActivity, which executeBindings calls with a non-null activity.
         */
        private PlayActivity value;

        public PtzTouchListener bindActivity(PlayActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller clear the views' touch listeners
            // with a single value.
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            // The activity's result is returned as is and decides whether the touch is consumed.
            return this.value.onPtzControl(arg0, arg1);
        }
    }
}
