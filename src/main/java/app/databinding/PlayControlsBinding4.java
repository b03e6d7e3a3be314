/*
 * Binds the eight-direction control pad to a PlayActivity. setActivity stores the activity, marks
 * bit 0x1 and requests a rebind; executeBindings then points one shared PlayTouchListener at that
 * activity and installs it on all eight buttons, so every touch goes to the activity's
 * onPtzControl with the touched button as its view. A rebind with no activity installs null,
 * leaving the buttons with no touch listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.play.PlayActivity;

public class PlayControlsBinding4 extends PlayControlsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table: all nine views are found through layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Shared by all eight buttons; its activity field is overwritten on each rebind that has an
     * activity.
     */
    private app.databinding.PlayControlsBinding4.PlayTouchListener playControlTouchListener;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PlayControlsBinding4(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 is the root and 1 to 8 are the buttons. As the constructor lists,
        // btnLeftUp sits in slot 4, not slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PlayControlsBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            );
        // Clears the binding tags on the buttons now that mapBindings has matched them to slots.
        this.btnLeftUp.setTag(null);
        this.btnUp.setTag(null);
        this.btnRightUp.setTag(null);
        this.btnLeft.setTag(null);
        this.btnDown.setTag(null);
        this.btnRight.setTag(null);
        this.btnLeftDown.setTag(null);
        this.btnRightDown.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 makes the first pass reach the touch-listener code even before any activity
                // is set.
                mDirtyFlags = 0x2L;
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
        // Id 2 is the activity variable, matching the id setActivity notifies.
        if (2 == variableId) {
            setActivity((com.belnelia.activity.play.PlayActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(com.belnelia.activity.play.PlayActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.databinding.PlayControlsBinding4.PlayTouchListener playHeaderLayoutPlaytouchlistener = null;
        com.belnelia.activity.play.PlayActivity activity = this.activity;

        // Mask 0x3 means either the activity changed or a full rebind is pending.
        if ((dirtyFlags & 0x3L) != 0) {
            if (activity != null) {
                // the touch listener is created once and reused
                if (playControlTouchListener == null) {
                    playControlTouchListener = new PlayTouchListener();
                }
                // setValue returns the listener itself here since activity is non-null; with a
                // null activity this block is skipped and the local stays null.
                playHeaderLayoutPlaytouchlistener = playControlTouchListener.setValue(activity);
            }
        }
        // Passing null removes any listener set on an earlier pass, so clearing the activity stops
        // touch handling.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnLeftUp.setOnTouchListener(playHeaderLayoutPlaytouchlistener);
            this.btnUp.setOnTouchListener(playHeaderLayoutPlaytouchlistener);
            this.btnRightUp.setOnTouchListener(playHeaderLayoutPlaytouchlistener);
            this.btnLeft.setOnTouchListener(playHeaderLayoutPlaytouchlistener);
            this.btnDown.setOnTouchListener(playHeaderLayoutPlaytouchlistener);
            this.btnRight.setOnTouchListener(playHeaderLayoutPlaytouchlistener);
            this.btnLeftDown.setOnTouchListener(playHeaderLayoutPlaytouchlistener);
            this.btnRightDown.setOnTouchListener(playHeaderLayoutPlaytouchlistener);
        }
    }
    public static class PlayTouchListener implements android.view.View.OnTouchListener{
        private PlayActivity activity;
        /**
         * Stores the activity and returns this listener, or null when the activity is null so the
         * caller installs nothing.
         */
        public app.databinding.PlayControlsBinding4.PlayTouchListener setValue(PlayActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            // The activity's result is returned as is; true consumes the touch event, false lets
            // the button handle it.
            boolean ret =  activity.onPtzControl(arg0, arg1);
            return ret;
        }
    }
    // 0x1 activity, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
