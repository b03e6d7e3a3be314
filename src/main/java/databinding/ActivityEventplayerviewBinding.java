/*
 * Resolves the event player's view tree into typed fields in one pass at construction and holds
 * them for the screen to use directly. mapBindings walks the inflated root, placing the root in
 * slot 0 and each view listed in sViewsWithIds in its slot; the private constructor then casts the
 * 42 slots to their fields. The layout binds no expressions and declares no variables, so the
 * dirty flag only records that a rebind was requested, and executeBindings has nothing to apply
 * beyond clearing it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

/**
 * Binding of activity_eventplayerview (the event player): the root clPlayerRoot in slot 0 and the
 * views the screen uses, found by id. No bound expressions.
 */
public class ActivityEventplayerviewBinding extends ViewDataBinding {

    /**
     * Null because this layout includes no other bound layout, so mapBindings needs no include
     * table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array; slots run without gaps from
        // 1 to 41, and the array passed to mapBindings is 42 long so slot 41 fits. Adding a view
        // needs a new slot here, a larger count at the mapBindings call, and a matching field and
        // cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTopBar, 1);
        sViewsWithIds.put(R.id.ibBack, 2);
        sViewsWithIds.put(R.id.tvDeviceName, 3);
        sViewsWithIds.put(R.id.tvChannelName, 4);
        sViewsWithIds.put(R.id.ivChannelArrow, 5);
        sViewsWithIds.put(R.id.ivHttps, 6);
        sViewsWithIds.put(R.id.ivTcp, 7);
        sViewsWithIds.put(R.id.clPlayerBar, 8);
        sViewsWithIds.put(R.id.flPlayerContainer, 9);
        sViewsWithIds.put(R.id.vPlayerTouch, 10);
        sViewsWithIds.put(R.id.vStatusDim, 11);
        sViewsWithIds.put(R.id.ivPlayStatus, 12);
        sViewsWithIds.put(R.id.pbLoading, 13);
        sViewsWithIds.put(R.id.ivRecordingDot, 14);
        sViewsWithIds.put(R.id.clLandInfo, 15);
        sViewsWithIds.put(R.id.tvLandEventType, 16);
        sViewsWithIds.put(R.id.tvLandEventTime, 17);
        sViewsWithIds.put(R.id.cbLandBookmark, 18);
        sViewsWithIds.put(R.id.vControlTouch, 19);
        sViewsWithIds.put(R.id.clControls, 20);
        sViewsWithIds.put(R.id.clToolbar, 21);
        sViewsWithIds.put(R.id.ivCapture, 22);
        sViewsWithIds.put(R.id.ivRecord, 23);
        sViewsWithIds.put(R.id.ivFisheye, 24);
        sViewsWithIds.put(R.id.ivChangeRatio, 25);
        sViewsWithIds.put(R.id.btnFullView, 26);
        sViewsWithIds.put(R.id.tvSpeed, 27);
        sViewsWithIds.put(R.id.clPortInfo, 28);
        sViewsWithIds.put(R.id.tvPortEventType, 29);
        sViewsWithIds.put(R.id.tvPortEventTime, 30);
        sViewsWithIds.put(R.id.cbPortBookmark, 31);
        sViewsWithIds.put(R.id.vPortDivider, 32);
        sViewsWithIds.put(R.id.clChannelView, 33);
        sViewsWithIds.put(R.id.clBottomBar, 34);
        sViewsWithIds.put(R.id.clSeekBar, 35);
        sViewsWithIds.put(R.id.tvCurrentTime, 36);
        sViewsWithIds.put(R.id.sbTimeline, 37);
        sViewsWithIds.put(R.id.tvEndTime, 38);
        sViewsWithIds.put(R.id.ibPrev, 39);
        sViewsWithIds.put(R.id.ibPlayPause, 40);
        sViewsWithIds.put(R.id.ibNext, 41);
    }

    public final ConstraintLayout clPlayerRoot;
    public final ConstraintLayout clTopBar;
    public final ImageButton ibBack;
    public final TextView tvDeviceName;
    public final TextView tvChannelName;
    public final ImageView ivChannelArrow;
    public final ImageView ivHttps;
    public final ImageView ivTcp;
    public final ConstraintLayout clPlayerBar;
    public final FrameLayout flPlayerContainer;
    public final View vPlayerTouch;
    public final View vStatusDim;
    public final ImageView ivPlayStatus;
    public final ProgressBar pbLoading;
    public final ImageView ivRecordingDot;
    public final ConstraintLayout clLandInfo;
    public final TextView tvLandEventType;
    public final TextView tvLandEventTime;
    public final CheckBox cbLandBookmark;
    public final View vControlTouch;
    public final ConstraintLayout clControls;
    public final ConstraintLayout clToolbar;
    public final ImageView ivCapture;
    public final ImageView ivRecord;
    public final ImageView ivFisheye;
    public final ImageView ivChangeRatio;
    public final Button btnFullView;
    public final TextView tvSpeed;
    public final ConstraintLayout clPortInfo;
    public final TextView tvPortEventType;
    public final TextView tvPortEventTime;
    public final CheckBox cbPortBookmark;
    public final View vPortDivider;
    public final ConstraintLayout clChannelView;
    public final ConstraintLayout clBottomBar;
    public final ConstraintLayout clSeekBar;
    public final TextView tvCurrentTime;
    public final SeekBar sbTimeline;
    public final TextView tvEndTime;
    public final ImageButton ibPrev;
    public final ImageButton ibPlayPause;
    public final ImageButton ibNext;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityEventplayerviewBinding(DataBindingComponent bindingComponent, View root) {
        // The 42 is the array length, one more than the highest slot (41); a smaller value would
        // leave no room for the last views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }

    private ActivityEventplayerviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero says no observable fields are tracked, which is why onFieldChange has no work.
        super(bindingComponent, root, 0);
        this.clPlayerRoot = (ConstraintLayout) bindings[0];
        // Slot 0 is the root view itself: it is absent from sViewsWithIds and mapBindings places
        // it by its layout tag, which is cleared here once read.
        this.clPlayerRoot.setTag(null);
        this.clTopBar = (ConstraintLayout) bindings[1];
        this.ibBack = (ImageButton) bindings[2];
        // Each cast must match the view class in the layout; a mismatch throws ClassCastException
        // here, when the binding is created.
        this.tvDeviceName = (TextView) bindings[3];
        this.tvChannelName = (TextView) bindings[4];
        this.ivChannelArrow = (ImageView) bindings[5];
        this.ivHttps = (ImageView) bindings[6];
        this.ivTcp = (ImageView) bindings[7];
        this.clPlayerBar = (ConstraintLayout) bindings[8];
        this.flPlayerContainer = (FrameLayout) bindings[9];
        this.vPlayerTouch = (View) bindings[10];
        this.vStatusDim = (View) bindings[11];
        this.ivPlayStatus = (ImageView) bindings[12];
        this.pbLoading = (ProgressBar) bindings[13];
        this.ivRecordingDot = (ImageView) bindings[14];
        this.clLandInfo = (ConstraintLayout) bindings[15];
        this.tvLandEventType = (TextView) bindings[16];
        this.tvLandEventTime = (TextView) bindings[17];
        this.cbLandBookmark = (CheckBox) bindings[18];
        this.vControlTouch = (View) bindings[19];
        this.clControls = (ConstraintLayout) bindings[20];
        this.clToolbar = (ConstraintLayout) bindings[21];
        this.ivCapture = (ImageView) bindings[22];
        this.ivRecord = (ImageView) bindings[23];
        this.ivFisheye = (ImageView) bindings[24];
        this.ivChangeRatio = (ImageView) bindings[25];
        this.btnFullView = (Button) bindings[26];
        this.tvSpeed = (TextView) bindings[27];
        this.clPortInfo = (ConstraintLayout) bindings[28];
        this.tvPortEventType = (TextView) bindings[29];
        this.tvPortEventTime = (TextView) bindings[30];
        this.cbPortBookmark = (CheckBox) bindings[31];
        this.vPortDivider = (View) bindings[32];
        this.clChannelView = (ConstraintLayout) bindings[33];
        this.clBottomBar = (ConstraintLayout) bindings[34];
        this.clSeekBar = (ConstraintLayout) bindings[35];
        this.tvCurrentTime = (TextView) bindings[36];
        this.sbTimeline = (SeekBar) bindings[37];
        this.tvEndTime = (TextView) bindings[38];
        this.ibPrev = (ImageButton) bindings[39];
        this.ibPlayPause = (ImageButton) bindings[40];
        this.ibNext = (ImageButton) bindings[41];
        // Storing this binding on the root lets it be looked up again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the single bit marks a pending rebind; requestRebind then schedules
            // executeBindings rather than running it at once.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock the writers use, so a flag set on another thread is seen.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so any id, such as BR.item (55), is refused with
        // false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass: with no expressions, no view is changed.
            mDirtyFlags = 0;
        }
    }
}
