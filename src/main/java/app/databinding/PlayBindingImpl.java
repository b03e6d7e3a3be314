/*
 * Binds the play screen's layout. It maps the inflated view tree into typed fields and five
 * included child bindings, then turns a set of boolean and text variables into view visibilities,
 * label texts and child-binding values. Each rebinding setter stores its value, sets one or more
 * bits in dirtyFlags under the instance lock, notifies its property id and requests a rebind.
 * executeBindings then takes a snapshot of those bits, clears them, derives visibility values only
 * for the groups whose bits are set, applies them, and finally runs the child bindings. Clicks
 * reach onItemClick with a source number and are forwarded to the current PlayActivity.
 * invalidateAll, called at the end of construction, marks the full-rebind bit so the first pass
 * sets every listener and view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.play.PlayActivity;
import com.belnelia.activity.play.PlayHeaderWidget;
import com.belnelia.activity.play.PlayViewModel;
import com.belnelia.activity.play.timeline.InteractiveTimeLine;
import com.belnelia.activity.play.timeline.InteractiveTimeSelector;
import ui.click.ItemClickListener;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.events.ImageBindings;

/**
 * Implements ItemClickCallback so that the seven ItemClickListener instances created in the
 * constructor can report clicks back to onItemClick with their source number.
 */
public class PlayBindingImpl extends PlayActivityBinding implements ItemClickListener.ItemClickCallback {

    /**
     * Describes the include layouts for a 36-slot binding array so that mapBindings can place each
     * included binding into its slot.
     */
    @Nullable
    private static final IncludedLayouts INCLUDES;
    /**
     * Maps view ids that have no binding expression to slots 26 through 35 of the array that
     * mapBindings fills, so the constructor can cast them from fixed positions.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Each setIncludes call names the slot of the host view (0 root, 6 layFilterCoordinator, 8
        // layMenu), the include layouts, and the slots their bindings fill.
        INCLUDES = new IncludedLayouts(36);
        INCLUDES.setIncludes(
                0, new String[]{"view_player_dewarp", "view_player_ptz"},
                new int[]{24, 25}, new int[]{R.layout.view_player_dewarp, R.layout.view_player_ptz});
        INCLUDES.setIncludes(
                6, new String[]{"view_play_event_filter"}, new int[]{23}, new int[]{R.layout.view_play_event_filter});
        INCLUDES.setIncludes(
                8, new String[]{"view_play_video_control", "view_play_bottomsheet_control"}, new int[]{21, 22},
                new int[]{R.layout.view_play_video_control, R.layout.view_play_bottomsheet_control});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.rvPlayerList, 26);
        VIEW_IDS.put(R.id.clSeek10, 27);
        VIEW_IDS.put(R.id.ivPrev10, 28);
        VIEW_IDS.put(R.id.ivNext10, 29);
        VIEW_IDS.put(R.id.clTimeline, 30);
        VIEW_IDS.put(R.id.vTimeLine, 31);
        VIEW_IDS.put(R.id.sheetHandle, 32);
        VIEW_IDS.put(R.id.tvDeviceName, 33);
        VIEW_IDS.put(R.id.sheetList, 34);
        VIEW_IDS.put(R.id.sheet, 35);
    }

    /**
     * Slot 0 of the mapped array. It receives rootClickListener, which reports source 1.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Slot 16. Its visibility comes from the export-mode field combined with the header-visible
     * field.
     */
    @NonNull
    private final ConstraintLayout seekContainer;
    /**
     * Slot 1. The export-mode field alone sets its visibility.
     */
    @NonNull
    private final ConstraintLayout videoControlsContainer;
    /**
     * Slot 3. It shows the forward text. Its visibility follows mIsForwardVisible on every pass.
     */
    @NonNull
    private final TextView timeLabel;
    /**
     * Slot 4. It is visible while either the rewind flag or the forward flag is set.
     */
    @NonNull
    private final ConstraintLayout controlsLayout;
    /**
     * Slot 5. It shows the rewind text. Its visibility follows mIsRewindVisible on every pass.
     */
    @NonNull
    private final TextView dateLabel;
    /**
     * Slot 9. It is shown or hidden together with the dewarp-menu flag.
     */
    @NonNull
    private final View dewarpDivider;
    /**
     * Each listener carries the source number that onItemClick switches on. They are attached to
     * their views only in the full-rebind branch of executeBindings.
     */
    @Nullable
    private final OnClickListener sheetActionListener;
    @Nullable
    private final OnClickListener rootClickListener;
    @Nullable
    private final OnClickListener expandClickListener;
    @Nullable
    private final OnClickListener slideUpClickListener;
    @Nullable
    private final OnClickListener fullscreenClickListener;
    @Nullable
    private final OnClickListener closeSheetClickListener;
    @Nullable
    private final OnClickListener sheetHandleClickListener;
    /**
     * Bit set of the bindings that must be reapplied, guarded by synchronized(this). It starts
     * with all bits set, and invalidateAll replaces that with the full-rebind bit before any pass
     * runs.
     */
    private long dirtyFlags = -1L;
    /**
     * Only cleared by executeBindings and invalidateAll, and only read by hasPendingBindings.
     */
    private long pendingFlags = -1L;
    private boolean rewindEnabled;

    /**
     * mapBindings walks the view tree and fills a 36-entry array. It uses the view tags, the
     * VIEW_IDS table and the INCLUDES layouts, and the private constructor then casts each entry
     * by position.
     */
    public PlayBindingImpl(@NonNull DataBindingComponent bindings, @NonNull View view) {
        this(bindings, view, mapBindings(bindings, view, 36, INCLUDES, VIEW_IDS));
    }

    /**
     * The value 5 is the number of observed local fields. It matches onFieldChange ids 0 to 4, one
     * for each included child binding.
     */
    private PlayBindingImpl(@NonNull DataBindingComponent bindings, @NonNull View root, @NonNull Object[] fields) {
        super(bindings, root, 5, (Button) fields[18], (Button) fields[17], (Button) fields[13], (Button) fields[14], (Button) fields[19], (CoordinatorLayout) fields[6], (ConstraintLayout) fields[8], (ConstraintLayout) fields[1], (ConstraintLayout) fields[27], (ConstraintLayout) fields[30], (ProgressBar) fields[29], (ProgressBar) fields[28], (PlayControlsBinding3) fields[24], (SingleImageBinding) fields[23], (PlayControlBinding2) fields[25], (PlayControlsBinding) fields[22], (PlayControlBinding) fields[21], (ProgressBar) fields[20], (ProgressBar) fields[10], (RecyclerView) fields[26], (ConstraintLayout) fields[12], (ConstraintLayout) fields[32], (RecyclerView) fields[34], (TextView) fields[33], (TextView) fields[15], (InteractiveTimeSelector) fields[11], (PlayHeaderWidget) fields[7], (InteractiveTimeLine) fields[31], (ConstraintLayout) fields[2], (ConstraintLayout) fields[35]);
        // Clearing the tags that mapBindings used to find views keeps the binding markers from
        // staying on the live views.
        btnExport.setTag((String) null);

        btnExportCancel.setTag((String) null);
        btnSheetArrow.setTag((String) null);
        btnSheetClose.setTag((String) null);
        btnDewarp.setTag((String) null);
        layFilterCoordinator.setTag((String) null);
        layMenu.setTag((String) null);
        layPlayer.setTag((String) null);
        // Registers each included binding as a child of this one, so the child is tied to this
        // parent's binding cycle.
        setContainedBinding(layFisheye);
        setContainedBinding(layEventFilter);
        setContainedBinding(layPtz);
        setContainedBinding(laySheetMenu);
        setContainedBinding(layPlayControl);
        rootLayout = (ConstraintLayout) fields[0];
        rootLayout.setTag((String) null);
        seekContainer = (ConstraintLayout) fields[16];
        seekContainer.setTag((String) null);
        videoControlsContainer = (ConstraintLayout) fields[1];
        videoControlsContainer.setTag((String) null);
        timeLabel = (TextView) fields[3];
        timeLabel.setTag((String) null);
        controlsLayout = (ConstraintLayout) fields[4];
        controlsLayout.setTag((String) null);
        dateLabel = (TextView) fields[5];
        dateLabel.setTag((String) null);
        dewarpDivider = (View) fields[9];
        dewarpDivider.setTag((String) null);
        progressLoading.setTag((String) null);
        pbTimeLineLoading.setTag((String) null);
        layExportSelect.setTag((String) null);
        tvTimeType.setTag((String) null);
        vExportSelect.setTag((String) null);
        vHeaderBar.setTag((String) null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        sheetActionListener = new ItemClickListener(this, 5);
        rootClickListener = new ItemClickListener(this, 1);
        expandClickListener = new ItemClickListener(this, 6);
        slideUpClickListener = new ItemClickListener(this, 2);
        fullscreenClickListener = new ItemClickListener(this, 7);
        closeSheetClickListener = new ItemClickListener(this, 3);
        sheetHandleClickListener = new ItemClickListener(this, 4);
        // Runs last, after every final field, including the click listeners, has been assigned.
        // This way the first rebind it requests can attach all of them.
        invalidateAll();
    }

    /**
     * Field id 0 means the whole child binding changed. The 0x10 bit then keeps hasPendingBindings
     * true until the next pass clears it, and that pass runs the child's bindings at its end. Any
     * other field id is ignored and returns false.
     */
    private boolean onChangeDewarp(PlayControlsBinding3 localPlayControlsBinding3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern as onChangeDewarp, but for the event-filter child, which marks bit 0x8.
     */
    private boolean onChangeEventFilter(SingleImageBinding localSingleImageBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern as onChangeDewarp, but for the PTZ child, which marks bit 0x2.
     */
    private boolean onChangePtz(PlayControlBinding2 localPlayControlBinding2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern as onChangeDewarp, but for the bottom-sheet child, which marks bit 0x4.
     */
    private boolean onChangeBottomSheet(PlayControlsBinding localPlayControlsBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern as onChangeDewarp, but for the video-control child, which marks bit 0x1.
     */
    private boolean onChangeVideoControl(PlayControlBinding localPlayControlBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field ids 0 to 4 map to the video control, PTZ, bottom sheet, event filter and dewarp
     * children, with bits 0x1 through 0x10 in that order. An unknown id returns false, so no
     * rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object localObj, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVideoControl((PlayControlBinding) localObj, fieldId);
            case 1:
                return onChangePtz((PlayControlBinding2) localObj, fieldId);
            case 2:
                return onChangeBottomSheet((PlayControlsBinding) localObj, fieldId);
            case 3:
                return onChangeEventFilter((SingleImageBinding) localObj, fieldId);
            case 4:
                return onChangeDewarp((PlayControlsBinding3) localObj, fieldId);
        }
        return false;
    }

    /**
     * Passes the owner to all five included bindings, so each child uses the same owner as this
     * parent.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layPlayControl.setLifecycleOwner(lifecycleOwner);
        laySheetMenu.setLifecycleOwner(lifecycleOwner);
        layEventFilter.setLifecycleOwner(lifecycleOwner);
        layFisheye.setLifecycleOwner(lifecycleOwner);
        layPtz.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps each numeric variable id to its setter and returns false for an unknown id. A value of
     * the wrong type fails at the cast, and a null passed to a boolean setter fails when it is
     * unboxed. Ids 35 and 49 both end in setIsExportMode. Ids 34 and 75 only store their value.
     * setIsForwardVisible, setIsNoEvent and setIsLandscape cannot be reached from here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (45 == variableId) {
            setIsExportMode((Boolean) variable);
        } else if (33 == variableId) {
            setIsBottomSheetVisible((Boolean) variable);
        } else if (31 == variableId) {
            setIsDstRange((Boolean) variable);
        } else if (52 == variableId) {
            setIsOverlayVisible((Boolean) variable);
        } else if (49 == variableId) {
            setTimelineEnabled((Boolean) variable);
        } else if (30 == variableId) {
            setIsHeaderVisible((Boolean) variable);
        } else if (35 == variableId) {
            setLiveMode((Boolean) variable);
        } else if (48 == variableId) {
            setIsPtzVisible((Boolean) variable);
        } else if (41 == variableId) {
            setLoading((Boolean) variable);
        } else if (2 == variableId) {
            setActivity((PlayActivity) variable);
        } else if (40 == variableId) {
            setIsControlVisible((Boolean) variable);
        } else if (37 == variableId) {
            setIsFisheyeVisible((Boolean) variable);
        } else if (51 == variableId) {
            setIsTimeLineLoading((Boolean) variable);
        } else if (34 == variableId) {
            setRewindEnabled((Boolean) variable);
        } else if (42 == variableId) {
            setIsRewindVisible((Boolean) variable);
        } else if (36 == variableId) {
            setSheetArrowEnabled((Boolean) variable);
        } else if (63 == variableId) {
            setRewindText((String) variable);
        } else if (64 == variableId) {
            setForwardText((String) variable);
        } else if (75 == variableId) {
            setViewModel((PlayViewModel) variable);
        } else if (38 == variableId) {
            setIsFisheyeMenuVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4000 makes the next pass hand the activity to the fisheye, PTZ, sheet-menu and
     * play-control children. onItemClick reads mActivity at the time of each click, so clicks use
     * a new activity even before that pass runs.
     */
    @Override
    public void setActivity(@Nullable PlayActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            dirtyFlags |= 0x4000;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Bit 0x400 feeds the largest set of rules. It drives vHeaderBar, layPlayControl.setPlaying,
     * and the combined rules for seekContainer, layMenu, layExportSelect, btnDewarp and the
     * event-filter root.
     */
    @Override
    public void setIsHeaderVisible(boolean Playing) {
        this.mIsHeaderVisible = Playing;
        synchronized (this) {
            dirtyFlags |= 0x400;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Bit 0x80 only forwards the value to laySheetMenu.setIsDstRange on the next pass.
     */
    @Override
    public void setIsDstRange(boolean TimelineVisible) {
        this.mIsDstRange = TimelineVisible;
        synchronized (this) {
            dirtyFlags |= 0x80;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    /**
     * Bit 0x40 controls tvTimeType. A false value hides it (8), and a true value leaves it visible
     * (0).
     */
    @Override
    public void setIsBottomSheetVisible(boolean SheetExpanded) {
        this.mIsBottomSheetVisible = SheetExpanded;
        synchronized (this) {
            dirtyFlags |= 0x40;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Writes mIsExportMode, sets that setter's three bits and notifies id 45 rather than id 35.
     */
    public void setLiveMode(boolean LiveMode) {
        setIsExportMode(LiveMode);
    }

    /**
     * Bit 0x100000 combines with the header-visible field to show the event-filter root.
     * btnSheetArrow's visibility is read straight from this field on every pass, whatever bits are
     * set.
     */
    @Override
    public void setSheetArrowEnabled(boolean FilterVisible) {
        this.mSheetArrowEnabled = FilterVisible;
        synchronized (this) {
            dirtyFlags |= 0x100000;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    /**
     * Bit 0x10000 swaps layPlayer and the fisheye root. It also forces layFilterCoordinator to be
     * hidden during the pass that handles it.
     */
    @Override
    public void setIsFisheyeVisible(boolean ZoomEnabled) {
        this.mIsFisheyeVisible = ZoomEnabled;
        synchronized (this) {
            dirtyFlags |= 0x10000;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Bit 0x1000000 falls under masks 0x3000000 and 0x3000400. It therefore updates the dewarp
     * value in three children and dewarpDivider, and it controls btnDewarp together with the
     * header-visible field.
     */
    @Override
    public void setIsFisheyeMenuVisible(boolean DewarpEnabled) {
        this.mIsFisheyeMenuVisible = DewarpEnabled;
        synchronized (this) {
            dirtyFlags |= 0x1000000;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg) {
        // The sources are 1 rootLayout, 2 btnSheetArrow, 3 btnSheetClose, 4 event-filter root, 5
        // btnExportCancel, 6 btnExport and 7 btnDewarp. The activity is read once, so the null
        // check and the call use the same reference, and with no activity set a click does
        // nothing.
        switch (sourceId) {
            case 1: {
                PlayActivity activityPresent = this.mActivity;
                boolean activityPresentJavaLangObjectNull = (activityPresent != null);
                if (activityPresentJavaLangObjectNull) {
                    activityPresent.onClickPlayerArea();
                }
                break;
            }
            case 2: {
                PlayActivity activityPresent = this.mActivity;
                boolean activityPresentJavaLangObjectNull = (activityPresent != null);
                if (activityPresentJavaLangObjectNull) {
                    activityPresent.onClickBottomSheetArrow();
                }
                break;
            }
            case 3: {
                PlayActivity activityPresent = this.mActivity;
                boolean activityPresentJavaLangObjectNull = (activityPresent != null);
                if (activityPresentJavaLangObjectNull) {
                    activityPresent.onClickBottomSheetClose();
                }
                break;
            }
            case 4: {
                PlayActivity activityPresent = this.mActivity;
                boolean activityPresentJavaLangObjectNull = (activityPresent != null);
                if (activityPresentJavaLangObjectNull) {
                    activityPresent.onClickFilter();
                }
                break;
            }
            case 5: {
                PlayActivity activityPresent = this.mActivity;
                boolean activityPresentJavaLangObjectNull = (activityPresent != null);
                if (activityPresentJavaLangObjectNull) {
                    activityPresent.onClickExportCancel();
                }
                break;
            }
            case 6: {
                PlayActivity activityPresent = this.mActivity;
                boolean activityPresentJavaLangObjectNull = (activityPresent != null);
                if (activityPresentJavaLangObjectNull) {
                    activityPresent.onClickExport();
                }
                break;
            }
            case 7: {
                PlayActivity activityPresent = this.mActivity;
                boolean activityPresentJavaLangObjectNull = (activityPresent != null);
                if (activityPresentJavaLangObjectNull) {
                    activityPresent.onHeaderLayoutTap();
                }
                break;
            }
            default:
        }
    }

    /**
     * Bit 0x8000 shows or hides the sheet-menu child's root view.
     */
    @Override
    public void setIsControlVisible(boolean Recording) {
        this.mIsControlVisible = Recording;
        synchronized (this) {
            dirtyFlags |= 0x8000;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    /**
     * Bit 0x2000 shows or hides progressLoading.
     */
    @Override
    public void setLoading(boolean Fullscreen) {
        this.mLoading = Fullscreen;
        synchronized (this) {
            dirtyFlags |= 0x2000;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Bit 0x80000 recomputes controlsLayout from the rewind flag OR the forward flag. dateLabel's
     * own visibility is set from this field on every pass.
     */
    @Override
    public void setIsRewindVisible(boolean ControlsVisible) {
        this.mIsRewindVisible = ControlsVisible;
        synchronized (this) {
            dirtyFlags |= 0x80000;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    /**
     * Shares bit 0x80000 and property id 42 with setIsRewindVisible. For example, rewind false and
     * forward true give controlsLayout 0, dateLabel GONE and timeLabel VISIBLE.
     */
    @Override
    public void setIsForwardVisible(boolean ForwardVisible) {
        this.mIsForwardVisible = ForwardVisible;
        synchronized (this) {
            dirtyFlags |= 0x80000;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    /**
     * Sets no dirty bit and requests no rebind, so only property-change listeners learn of the new
     * value.
     */
    @Override
    public void setIsNoEvent(boolean NoEvent) {
        this.mIsNoEvent = NoEvent;
        notifyPropertyChanged(50);
    }

    /**
     * Like setIsNoEvent, this only stores the value and notifies id 39, with no rebind.
     */
    @Override
    public void setIsLandscape(boolean Landscape) {
        this.mIsLandscape = Landscape;
        notifyPropertyChanged(39);
    }

    /**
     * The muted, live-mode and timeline-enabled locals in executeBindings all read this one field,
     * which is why three bits are set. Bit 0x20 drives videoControlsContainer, 0x800 drives
     * vExportSelect and seekContainer, and 0x200 drives layExportSelect.
     */
    @Override
    public void setIsExportMode(boolean Muted) {
        this.mIsExportMode = Muted;
        synchronized (this) {
            dirtyFlags |= 0x20 | 0x800 | 0x200;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    /**
     * Bit 0x1000 shows or hides the PTZ child's root. It also feeds the layFilterCoordinator rule,
     * where zoom can override it.
     */
    @Override
    public void setIsPtzVisible(boolean SheetOpen) {
        this.mIsPtzVisible = SheetOpen;
        synchronized (this) {
            dirtyFlags |= 0x1000;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    /**
     * Delegates in the same way as setLiveMode, so the effect is identical to setting export mode.
     */
    public void setTimelineEnabled(boolean TimelineEnabled) {
        setIsExportMode(TimelineEnabled);
    }

    /**
     * Bit 0x20000 shows or hides pbTimeLineLoading.
     */
    @Override
    public void setIsTimeLineLoading(boolean SheetDragging) {
        this.mIsTimeLineLoading = SheetDragging;
        synchronized (this) {
            dirtyFlags |= 0x20000;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Bit 0x100 shows layMenu, but only while the header-visible field is also true.
     */
    @Override
    public void setIsOverlayVisible(boolean SelectionMode) {
        this.mIsOverlayVisible = SelectionMode;
        synchronized (this) {
            dirtyFlags |= 0x100;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    /**
     * Bit 0x200000 copies this text into dateLabel on the next pass.
     */
    @Override
    public void setRewindText(@Nullable String Title) {
        this.mRewindText = Title;
        synchronized (this) {
            dirtyFlags |= 0x200000;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * Bit 0x400000 copies this text into timeLabel on the next pass.
     */
    @Override
    public void setForwardText(@Nullable String Subtitle) {
        this.mForwardText = Subtitle;
        synchronized (this) {
            dirtyFlags |= 0x400000;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    /**
     * Each guarded group tests the snapshot against a mask made of the full-rebind bit plus the
     * bits of the setters it depends on. Only the visibilities whose inputs changed are recomputed
     * and applied.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        // Taking the snapshot and clearing the flags inside the lock means a setter that runs
        // during this pass marks fresh bits for a later pass. Without this, the setter's change
        // would be lost.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
            pendingFlags = 0;
        }
        // The fields are read after the lock is released. Three of these locals alias
        // mIsExportMode.
        boolean muted = this.mIsExportMode;
        boolean sheetExpanded = this.mIsBottomSheetVisible;
        boolean timelineVisible = this.mIsDstRange;
        boolean selectionMode = this.mIsOverlayVisible;
        boolean timelineEnabled = this.mIsExportMode;
        boolean playing = this.mIsHeaderVisible;
        boolean liveMode = this.mIsExportMode;
        boolean sheetOpen = this.mIsPtzVisible;
        boolean fullscreen = this.mLoading;
        PlayActivity activity = this.mActivity;
        boolean recording = this.mIsControlVisible;
        boolean zoomEnabled = this.mIsFisheyeVisible;
        boolean sheetDragging = this.mIsTimeLineLoading;
        // Either flag being set shows controlsLayout.
        boolean controlsVisible = this.mIsRewindVisible || this.mIsForwardVisible;
        boolean filterVisible = this.mSheetArrowEnabled;
        String dateText = this.mRewindText;
        String timeText = this.mForwardText;
        boolean dewarpEnabled = this.mIsFisheyeMenuVisible;
        // 0 is View.VISIBLE and 8 is View.GONE. These defaults are applied only when the matching
        // guarded group runs.
        int mutedVisibility = 0;
        int sheetExpandedVisibility = 0;
        boolean notPlaying = false;
        int playingVisibility = 0;
        int liveModeVisibility = 0;
        int sheetOpenVisibility = 0;
        int fullscreenVisibility = 0;
        int recordingVisibility = 0;
        int zoomEnabledHiddenVisibility = 0;
        int zoomEnabledVisibility = 0;
        int sheetDraggingVisibility = 0;
        int controlsVisibleVisibility = 0;
        int dewarpEnabledVisibility = 0;
        int zoomOrSheetOpenHiddenVisibility = 0;
        int liveModeAndPlayingVisibility = 0;
        int filterVisibleAndPlayingVisibility = 0;
        int notPlayingAndDewarpVisibility = 0;
        int playingAndSelectionVisibility = 0;
        int playingAndTimelineEnabledVisibility = 0;
        // The high bits ORed into the local snapshot record which way a value went. The later
        // check against 0xa00000000000000 reads the true-branch bits for live mode and filter
        // visibility.
        if ((dirtyFlagsLocal & 0x2000020L) != 0) {
            if ((dirtyFlagsLocal & 0x2000020L) != 0) {
                if (muted) {
                    dirtyFlagsLocal |= 0x2000000000L;
                } else {
                    dirtyFlagsLocal |= 0x1000000000L;
                }
            }
            // For example, with export mode on the container is 0 (shown), and with it off it is
            // 8.
            mutedVisibility = muted ? 0 : 8;
        }
        // The value stays 0 unless sheetExpanded is false, in which case it becomes 8.
        if (((dirtyFlagsLocal & 0x2000040L) != 0) && !sheetExpanded) {
            sheetExpandedVisibility = 8;
        }
        // Covers the overlay, export and header bits plus the dewarp-menu bit, because notPlaying
        // is needed by the btnDewarp rule further down.
        if ((dirtyFlagsLocal & 0x3000700L) != 0) {
            if ((dirtyFlagsLocal & 0x2000400L) != 0) {
                if (playing) {
                    dirtyFlagsLocal |= 0x200000000000L;
                } else {
                    dirtyFlagsLocal |= 0x100000000000L;
                }
            }
            if ((dirtyFlagsLocal & 0x2000500L) != 0) {
                if (playing) {
                    dirtyFlagsLocal |= 0x20000000000000L;
                } else {
                    dirtyFlagsLocal |= 0x10000000000000L;
                }
            }
            if ((dirtyFlagsLocal & 0x3000400L) != 0) {
                // notPlaying is computed only under mask 0x3000400. That is the same mask that
                // later guards notPlayingAndDewarp, so the two always run together.
                notPlaying = !playing;
                if ((dirtyFlagsLocal & 0x3000400L) != 0) {
                    if (notPlaying) {
                        dirtyFlagsLocal |= 0x2000000000000000L;
                    } else {
                        dirtyFlagsLocal |= 0x1000000000000000L;
                    }
                }
            }
            if ((dirtyFlagsLocal & 0x2000400L) != 0) {
                playingVisibility = playing ? 0 : 8;
            }
        }
        // Handles the export bit 0x800 and the header bit 0x400. Both are needed for vExportSelect
        // and seekContainer.
        if ((dirtyFlagsLocal & 0x2000c00L) != 0) {
            if ((dirtyFlagsLocal & 0x2000800L) != 0) {
                if (liveMode) {
                    dirtyFlagsLocal |= 0x800000000L;
                } else {
                    dirtyFlagsLocal |= 0x400000000L;
                }
            }
            if ((dirtyFlagsLocal & 0x2000c00L) != 0) {
                if (liveMode) {
                    dirtyFlagsLocal |= 0x200000000000000L;
                } else {
                    dirtyFlagsLocal |= 0x100000000000000L;
                }
            }
            if ((dirtyFlagsLocal & 0x2000800L) != 0) {
                liveModeVisibility = liveMode ? 0 : 8;
            }
        }
        // The PTZ root is shown only when mIsPtzVisible is true.
        if ((dirtyFlagsLocal & 0x2001000L) != 0) {
            sheetOpenVisibility = sheetOpen ? 0 : 8;
        }
        if ((dirtyFlagsLocal & 0x2002000L) != 0) {
            if ((dirtyFlagsLocal & 0x2002000L) != 0) {
                if (fullscreen) {
                    dirtyFlagsLocal |= 0x20000000L;
                } else {
                    dirtyFlagsLocal |= 0x10000000L;
                }
            }
            fullscreenVisibility = fullscreen ? 0 : 8;
        }
        if ((dirtyFlagsLocal & 0x2008000L) != 0) {
            if ((dirtyFlagsLocal & 0x2008000L) != 0) {
                if (recording) {
                    dirtyFlagsLocal |= 0x8000000L;
                } else {
                    dirtyFlagsLocal |= 0x4000000L;
                }
            }
            recordingVisibility = recording ? 0 : 8;
        }
        // Mask 0x11000 joins zoom (0x10000) and PTZ (0x1000), because layFilterCoordinator depends
        // on both.
        if ((dirtyFlagsLocal & 0x2011000L) != 0) {
            if ((dirtyFlagsLocal & 0x2010000L) != 0) {
                if (zoomEnabled) {
                    dirtyFlagsLocal |= 0x200000000L;
                    dirtyFlagsLocal |= 0x20000000000L;
                } else {
                    dirtyFlagsLocal |= 0x100000000L;
                    dirtyFlagsLocal |= 0x10000000000L;
                }
            }
            if ((dirtyFlagsLocal & 0x2011000L) != 0) {
                if (zoomEnabled) {
                    dirtyFlagsLocal |= 0x8000000000L;
                } else {
                    dirtyFlagsLocal |= 0x4000000000L;
                }
            }
            if ((dirtyFlagsLocal & 0x2010000L) != 0) {
                // These are opposite values: zoom on hides layPlayer (8) and shows the
                // dewarp include's root (0).
                zoomEnabledHiddenVisibility = zoomEnabled ? 8 : 0;
                zoomEnabledVisibility = zoomEnabled ? 0 : 8;
            }
        }
        if ((dirtyFlagsLocal & 0x2020000L) != 0) {
            if ((dirtyFlagsLocal & 0x2020000L) != 0) {
                if (sheetDragging) {
                    dirtyFlagsLocal |= 0x80000000L;
                } else {
                    dirtyFlagsLocal |= 0x40000000L;
                }
            }
            sheetDraggingVisibility = sheetDragging ? 0 : 8;
        }
        if ((dirtyFlagsLocal & 0x2080000L) != 0) {
            if ((dirtyFlagsLocal & 0x2080000L) != 0) {
                if (controlsVisible) {
                    dirtyFlagsLocal |= 0x8000000000000L;
                } else {
                    dirtyFlagsLocal |= 0x4000000000000L;
                }
            }
            controlsVisibleVisibility = controlsVisible ? 0 : 8;
        }
        if ((dirtyFlagsLocal & 0x2100400L) != 0) {
            if ((dirtyFlagsLocal & 0x2100400L) != 0) {
                if (filterVisible) {
                    dirtyFlagsLocal |= 0x800000000000000L;
                } else {
                    dirtyFlagsLocal |= 0x400000000000000L;
                }
            }
        }
        // dewarpDivider follows the dewarp-menu field directly: true gives 0 and false gives 8.
        if ((dirtyFlagsLocal & 0x3000000L) != 0) {
            dewarpEnabledVisibility = dewarpEnabled ? 0 : 8;
        }
        // When live mode or filter visibility took its true branch, this sets the header branch
        // bits again. The values match those set by the first header group.
        if ((dirtyFlagsLocal & 0xa00000000000000L) != 0) {
            if ((dirtyFlagsLocal & 0x2000400L) != 0) {
                if (playing) {
                    dirtyFlagsLocal |= 0x200000000000L;
                } else {
                    dirtyFlagsLocal |= 0x100000000000L;
                }
            }
            if ((dirtyFlagsLocal & 0x2000500L) != 0) {
                if (playing) {
                    dirtyFlagsLocal |= 0x20000000000000L;
                } else {
                    dirtyFlagsLocal |= 0x10000000000000L;
                }
            }
        }
        // Zoom forces sheetOpen true only in this local, so layFilterCoordinator is hidden when zoom
        // is on or the sheet is open. For example, zoomEnabled=true and sheetOpen=false still
        // gives 8. The field keeps its own value.
        if ((dirtyFlagsLocal & 0x2011000L) != 0) {
            if (zoomEnabled) {
                sheetOpen = true;
            }
            if ((dirtyFlagsLocal & 0x2011000L) != 0) {
                if (sheetOpen) {
                    dirtyFlagsLocal |= 0x80000000000L;
                } else {
                    dirtyFlagsLocal |= 0x40000000000L;
                }
            }
            zoomOrSheetOpenHiddenVisibility = sheetOpen ? 8 : 0;
        }
        if ((dirtyFlagsLocal & 0x2000c00L) != 0) {
            // For example, export mode true with header false gives false, so seekContainer
            // becomes 8.
            boolean liveModeAndPlaying = liveMode ? playing : false;
            if ((dirtyFlagsLocal & 0x2000c00L) != 0) {
                if (liveModeAndPlaying) {
                    dirtyFlagsLocal |= 0x800000000000L;
                } else {
                    dirtyFlagsLocal |= 0x400000000000L;
                }
            }
            liveModeAndPlayingVisibility = liveModeAndPlaying ? 0 : 8;
        }
        if ((dirtyFlagsLocal & 0x2100400L) != 0) {
            // The event-filter root is shown only when the sheet arrow field and the header field
            // are both true. With arrow true and header false it gives 8.
            boolean filterVisibleAndPlaying = filterVisible ? playing : false;
            if ((dirtyFlagsLocal & 0x2100400L) != 0) {
                if (filterVisibleAndPlaying) {
                    dirtyFlagsLocal |= 0x2000000000000L;
                } else {
                    dirtyFlagsLocal |= 0x1000000000000L;
                }
            }
            filterVisibleAndPlayingVisibility = filterVisibleAndPlaying ? 0 : 8;
        }
        if ((dirtyFlagsLocal & 0x3000400L) != 0) {
            // For example, header false with dewarp menu true gives true, so btnDewarp becomes 0.
            // With header true, btnDewarp is always 8.
            boolean notPlayingAndDewarp = notPlaying ? dewarpEnabled : false;
            if ((dirtyFlagsLocal & 0x3000400L) != 0) {
                if (notPlayingAndDewarp) {
                    dirtyFlagsLocal |= 0x8000000000000000L;
                } else {
                    dirtyFlagsLocal |= 0x4000000000000000L;
                }
            }
            notPlayingAndDewarpVisibility = notPlayingAndDewarp ? 0 : 8;
        }
        if ((dirtyFlagsLocal & 0x2000500L) != 0) {
            // layMenu is 0 only for header true and overlay true. Any other pair gives 8.
            playingAndSelectionVisibility = (playing ? selectionMode : false) ? 0 : 8;
        }
        if ((dirtyFlagsLocal & 0x2000600L) != 0) {
            // Overwrites only the local alias of mIsExportMode. With export true and header false,
            // layExportSelect becomes 8 while the field stays true.
            if (!playing) {
                timelineEnabled = false;
            }
            if ((dirtyFlagsLocal & 0x2000600L) != 0) {
                if (timelineEnabled) {
                    dirtyFlagsLocal |= 0x80000000000000L;
                } else {
                    dirtyFlagsLocal |= 0x40000000000000L;
                }
            }
            playingAndTimelineEnabledVisibility = timelineEnabled ? 0 : 8;
        }
        // 0x2000000 is the full-rebind flag set by invalidateAll()
        if ((0x2000000L & dirtyFlagsLocal) != 0) {
            // Listeners and background drawables are set only on a full rebind, because they never
            // change after construction.
            this.btnExport.setOnClickListener(expandClickListener);
            this.btnExportCancel.setOnClickListener(sheetActionListener);
            this.btnSheetArrow.setOnClickListener(slideUpClickListener);
            Button slideUpButtonLocal = this.btnSheetArrow;
            // AppCompatResources.getDrawable resolves the selector drawable with the button's own
            // context.
            ImageBindings.setBackground(slideUpButtonLocal, AppCompatResources.getDrawable(slideUpButtonLocal.getContext(), R.drawable.selector_slide_up));
            this.btnSheetClose.setOnClickListener(closeSheetClickListener);
            Button closeButtonLocal = this.btnSheetClose;
            ImageBindings.setBackground(closeButtonLocal, AppCompatResources.getDrawable(this.btnSheetClose.getContext(), R.drawable.selector_close));
            this.btnDewarp.setOnClickListener(fullscreenClickListener);
            // The event-filter child's root reports source 4, which onItemClick sends to
            // onClickFilter.
            this.layEventFilter.getRoot().setOnClickListener(sheetHandleClickListener);
            this.rootLayout.setOnClickListener(rootClickListener);
        }
        if ((dirtyFlagsLocal & 0x3000400L) != 0) {
            this.btnDewarp.setVisibility(notPlayingAndDewarpVisibility);
        }
        if ((dirtyFlagsLocal & 0x2011000L) != 0) {
            this.layFilterCoordinator.setVisibility(zoomOrSheetOpenHiddenVisibility);
        }
        if ((dirtyFlagsLocal & 0x2000500L) != 0) {
            this.layMenu.setVisibility(playingAndSelectionVisibility);
        }
        if ((dirtyFlagsLocal & 0x2010000L) != 0) {
            this.layPlayer.setVisibility(zoomEnabledHiddenVisibility);
            this.layFisheye.getRoot().setVisibility(zoomEnabledVisibility);
        }
        // layEventFilter is not given the activity. Only these four children receive it.
        if ((0x2004000L & dirtyFlagsLocal) != 0) {
            this.layFisheye.setActivity(activity);
            this.layPtz.setActivity(activity);
            this.laySheetMenu.setActivity(activity);
            this.layPlayControl.setActivity(activity);
        }
        // The same dewarp value reaches three children so they stay consistent with dewarpDivider.
        if ((0x3000000L & dirtyFlagsLocal) != 0) {
            this.layFisheye.setDewarpEnabled(dewarpEnabled);
            this.layPtz.setDewarpEnabled(dewarpEnabled);
            this.layPlayControl.setDewarpEnabled(dewarpEnabled);
            this.dewarpDivider.setVisibility(dewarpEnabledVisibility);
        }
        if ((dirtyFlagsLocal & 0x2100400L) != 0) {
            // Applies the arrow-and-header result computed above to the event-filter root.
            this.layEventFilter.getRoot().setVisibility(filterVisibleAndPlayingVisibility);
        }
        if ((dirtyFlagsLocal & 0x2001000L) != 0) {
            this.layPtz.getRoot().setVisibility(sheetOpenVisibility);
        }
        if((dirtyFlagsLocal & 0x2008000L) != 0) {
            this.laySheetMenu.getRoot().setVisibility(recordingVisibility);
        }
        if((dirtyFlagsLocal & 0x2000800L) != 0) {
            this.vExportSelect.setVisibility(liveModeVisibility);
        }
        if((0x2000080L & dirtyFlagsLocal) != 0) {
            // This is the only place mIsDstRange is used.
            this.laySheetMenu.setIsDstRange(timelineVisible);
        }
        if((dirtyFlagsLocal & 0x2000c00L) != 0) {
            this.seekContainer.setVisibility(liveModeAndPlayingVisibility);
        }
        if((dirtyFlagsLocal & 0x2000020L) != 0) {
            this.videoControlsContainer.setVisibility(mutedVisibility);
        }
        if((0x2400000L & dirtyFlagsLocal) != 0) {
            TextViewBindingAdapter.setText(this.timeLabel, timeText);
        }
        if((0x2080000L & dirtyFlagsLocal) != 0) {
            this.controlsLayout.setVisibility(controlsVisibleVisibility);
        }
        if((0x2200000L & dirtyFlagsLocal) != 0) {
            TextViewBindingAdapter.setText(this.dateLabel, dateText);
        }
        if((dirtyFlagsLocal & 0x2002000L) != 0) {
            this.progressLoading.setVisibility(fullscreenVisibility);
        }
        if((dirtyFlagsLocal & 0x2020000L) != 0) {
            this.pbTimeLineLoading.setVisibility(sheetDraggingVisibility);
        }
        if((dirtyFlagsLocal & 0x2000600L) != 0) {
            // Applies the header-gated export value. It can differ from vExportSelect, which
            // ignores the header.
            this.layExportSelect.setVisibility(playingAndTimelineEnabledVisibility);
        }
        if((dirtyFlagsLocal & 0x2000040L) != 0) {
            this.tvTimeType.setVisibility(sheetExpandedVisibility);
        }
        if((dirtyFlagsLocal & 0x2000400L) != 0) {
            // The header field drives both the header bar and the play-control child's playing
            // state.
            this.vHeaderBar.setVisibility(playingVisibility);
            this.layPlayControl.setPlaying(playing);
        }
        // The rewind and forward labels and the sheet arrow follow their own flags on every pass.
        this.dateLabel.setVisibility(this.mIsRewindVisible ? View.VISIBLE : View.GONE);
        this.timeLabel.setVisibility(this.mIsForwardVisible ? View.VISIBLE : View.GONE);
        this.btnSheetArrow.setVisibility(this.mSheetArrowEnabled ? View.VISIBLE : View.GONE);
        // Children run after the parent has pushed this pass's values into them, so they bind with
        // the current activity, dewarp and playing state.
        ViewDataBinding.executeBindingsOn(layPlayControl);
        ViewDataBinding.executeBindingsOn(laySheetMenu);
        ViewDataBinding.executeBindingsOn(layEventFilter);
        ViewDataBinding.executeBindingsOn(layFisheye);
        ViewDataBinding.executeBindingsOn(layPtz);
    }

    /**
     * Stores the value only: it sets no dirty bit, sends no notification and requests no rebind.
     */
    public void setRewindEnabled(boolean RewindEnabled) {
        this.rewindEnabled = RewindEnabled;
    }

    /**
     * Stores mViewModel without a dirty bit, notification or rebind, so views do not change until
     * some other change causes a pass.
     */
    @Override
    public void setViewModel(@Nullable PlayViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * The parent's own flags are read under the lock. Each child is then asked in turn, and the
     * first child with pending work returns true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0 || this.pendingFlags != 0) {
                return true;
            }
        }
        if(layPlayControl.hasPendingBindings()) {
            return true;
        }
        if(laySheetMenu.hasPendingBindings()) {
            return true;
        }
        if(layEventFilter.hasPendingBindings()) {
            return true;
        }
        if(layFisheye.hasPendingBindings()) {
            return true;
        }
        if(layPtz.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags rather than ORing them. Every view-update mask in executeBindings
     * includes 0x2000000, so this single bit makes the next pass reapply everything. The children
     * are invalidated as well before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2000000L;
            pendingFlags = 0L;
        }
        layPlayControl.invalidateAll();
        laySheetMenu.invalidateAll();
        layEventFilter.invalidateAll();
        layFisheye.invalidateAll();
        layPtz.invalidateAll();
        requestRebind();
    }
}
