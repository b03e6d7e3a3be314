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
import click.ItemClickListener;
import app.ui.events.ImageBindings;

public class PlayBindingImpl extends PlayActivityBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Each setIncludes call names the slot of the host view (0 root, 6 filterCoordinator, 8
        // controlContainer), the include layouts, and the slots their bindings fill.
        INCLUDES = new IncludedLayouts(35);
        INCLUDES.setIncludes(
                0, new String[]{"view_player_dewarp", "view_player_ptz"},
                new int[]{24, 25}, new int[]{R.layout.view_player_dewarp, R.layout.view_player_ptz});
        INCLUDES.setIncludes(
                6, new String[]{"view_play_event_filter"}, new int[]{23}, new int[]{R.layout.view_play_event_filter});
        INCLUDES.setIncludes(
                8, new String[]{"view_play_video_control", "view_play_bottomsheet_control"}, new int[]{21, 22},
                new int[]{R.layout.view_play_video_control, R.layout.view_play_bottomsheet_control});
        // These views carry no binding expression. They are mapped by id to slots 26 to 34 only so
        // they can be passed to the superclass.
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
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ConstraintLayout seekContainer;
    @NonNull
    private final ConstraintLayout videoControlsContainer;
    @NonNull
    private final TextView timeLabel;
    @NonNull
    private final ConstraintLayout controlsLayout;
    @NonNull
    private final TextView dateLabel;
    @NonNull
    private final View dewarpDivider;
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
     * -1 sets every bit, so the binding counts as pending until invalidateAll runs in the
     * constructor.
     */
    private long dirtyFlags = -1L;
    private long pendingFlags = -1L;

    /**
     * mapBindings fills 35 slots. The count must be one more than the largest slot used in
     * INCLUDES and VIEW_IDS, which is 34.
     */
    public PlayBindingImpl(@NonNull DataBindingComponent bindings, @NonNull View view) {
        this(bindings, view, mapBindings(bindings, view, 35, INCLUDES, VIEW_IDS));
    }

    /**
     * Slots 0 to 20 are tagged views, 21 to 25 the included bindings, and 26 to 34 the views in
     * VIEW_IDS. Each cast must match the layout's view type, or construction throws
     * ClassCastException.
     */
    private PlayBindingImpl(@NonNull DataBindingComponent bindings, @NonNull View root, @NonNull Object[] fields) {
        // 5 is the number of observed local fields: the five includes, numbered 0 to 4 as in
        // onFieldChange.
        super(bindings, root, 5, (Button) fields[18], (Button) fields[17], (Button) fields[13], (Button) fields[14], (Button) fields[19], (CoordinatorLayout) fields[6], (ConstraintLayout) fields[8], (ConstraintLayout) fields[1], (ConstraintLayout) fields[27], (ConstraintLayout) fields[30], (ProgressBar) fields[29], (ProgressBar) fields[28], (PlayControlsBinding3) fields[24], (SingleImageBinding) fields[23], (PlayControlBinding2) fields[25], (PlayControlsBinding) fields[22], (PlayControlBinding) fields[21], (ProgressBar) fields[20], (ProgressBar) fields[10], (RecyclerView) fields[26], (ConstraintLayout) fields[12], (ConstraintLayout) fields[32], (RecyclerView) fields[34], (TextView) fields[33], (TextView) fields[15], (InteractiveTimeSelector) fields[11], (PlayHeaderWidget) fields[7], (InteractiveTimeLine) fields[31]);
        // Tags used to locate views while mapping are cleared, so getTag() on these views returns
        // null afterwards.
        exportButton.setTag((String) null);

        cancelButton.setTag((String) null);
        slideUpButton.setTag((String) null);
        closeButton.setTag((String) null);
        dewarpButton.setTag((String) null);
        filterCoordinator.setTag((String) null);
        controlContainer.setTag((String) null);
        playerContainer.setTag((String) null);
        // Registering each include links it to this binding, so its changes reach onFieldChange
        // and its rebinds run with this one.
        setContainedBinding(dewarpControls);
        setContainedBinding(eventFilter);
        setContainedBinding(ptzControls);
        setContainedBinding(bottomSheetControls);
        setContainedBinding(videoControls);
        rootLayout = (ConstraintLayout) fields[0];
        rootLayout.setTag((String) null);
        seekContainer = (ConstraintLayout) fields[16];
        seekContainer.setTag((String) null);
        videoControlsContainer = (ConstraintLayout) fields[2];
        videoControlsContainer.setTag((String) null);
        timeLabel = (TextView) fields[3];
        timeLabel.setTag((String) null);
        controlsLayout = (ConstraintLayout) fields[4];
        controlsLayout.setTag((String) null);
        dateLabel = (TextView) fields[5];
        dateLabel.setTag((String) null);
        dewarpDivider = (View) fields[9];
        dewarpDivider.setTag((String) null);
        fullscreenView.setTag((String) null);
        draggingProgress.setTag((String) null);
        timelineView.setTag((String) null);
        expandedSheet.setTag((String) null);
        timeSelector.setTag((String) null);
        playHeader.setTag((String) null);
        setRootTag(root);
        // The number given to each listener is the sourceId onClick4 receives, and it must match a
        // case there. Each listener is created once and reused.
        sheetActionListener = new ItemClickListener(this, 5);
        rootClickListener = new ItemClickListener(this, 1);
        expandClickListener = new ItemClickListener(this, 6);
        slideUpClickListener = new ItemClickListener(this, 2);
        fullscreenClickListener = new ItemClickListener(this, 7);
        closeSheetClickListener = new ItemClickListener(this, 3);
        sheetHandleClickListener = new ItemClickListener(this, 4);
        // This narrows the all-ones start value to the full-rebind bit and schedules the first
        // pass. The includes must already be assigned, since invalidateAll touches them.
        invalidateAll();
    }

    /**
     * Only fieldId 0 marks the include dirty. Any other id returns false and schedules nothing.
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

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        videoControls.setLifecycleOwner(lifecycleOwner);
        bottomSheetControls.setLifecycleOwner(lifecycleOwner);
        eventFilter.setLifecycleOwner(lifecycleOwner);
        dewarpControls.setLifecycleOwner(lifecycleOwner);
        ptzControls.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (45 == variableId) {
            setMuted((Boolean) variable);
        } else if (33 == variableId) {
            setSheetExpanded((Boolean) variable);
        } else if (31 == variableId) {
            setTimelineVisible((Boolean) variable);
        } else if (52 == variableId) {
            setSelectionMode((Boolean) variable);
        } else if (49 == variableId) {
            setTimelineEnabled((Boolean) variable);
        } else if (30 == variableId) {
            setPlaying((Boolean) variable);
        } else if (35 == variableId) {
            setLiveMode((Boolean) variable);
        } else if (48 == variableId) {
            setSheetOpen((Boolean) variable);
        } else if (41 == variableId) {
            setFullscreen((Boolean) variable);
        } else if (2 == variableId) {
            setActivity((PlayActivity) variable);
        } else if (40 == variableId) {
            setRecording((Boolean) variable);
        } else if (37 == variableId) {
            setZoomEnabled((Boolean) variable);
        } else if (51 == variableId) {
            setSheetDragging((Boolean) variable);
        } else if (34 == variableId) {
            setRewindEnabled((Boolean) variable);
        } else if (42 == variableId) {
            setControlsVisible((Boolean) variable);
        } else if (36 == variableId) {
            setFilterVisible((Boolean) variable);
        } else if (63 == variableId) {
            setTitle((String) variable);
        } else if (64 == variableId) {
            setSubtitle((String) variable);
        } else if (75 == variableId) {
            setViewModel((PlayViewModel) variable);
        } else if (38 == variableId) {
            setDewarpEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable PlayActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            dirtyFlags |= 0x4000;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setPlaying(boolean Playing) {
        this.playing = Playing;
        synchronized (this) {
            dirtyFlags |= 0x400;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setTimelineVisible(boolean TimelineVisible) {
        this.timelineVisible = TimelineVisible;
        synchronized (this) {
            dirtyFlags |= 0x80;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setSheetExpanded(boolean SheetExpanded) {
        this.sheetExpanded = SheetExpanded;
        synchronized (this) {
            dirtyFlags |= 0x40;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setLiveMode(boolean LiveMode) {
        this.liveMode = LiveMode;
        synchronized (this) {
            dirtyFlags |= 0x800;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setFilterVisible(boolean FilterVisible) {
        this.filterVisible = FilterVisible;
        synchronized (this) {
            dirtyFlags |= 0x100000;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setZoomEnabled(boolean ZoomEnabled) {
        this.zoomEnabled = ZoomEnabled;
        synchronized (this) {
            dirtyFlags |= 0x10000;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setDewarpEnabled(boolean DewarpEnabled) {
        this.dewarpEnabled = DewarpEnabled;
        synchronized (this) {
            dirtyFlags |= 0x1000000;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public final void onClick4(int sourceId, View callbackArg) {
        // The sources are 1 rootLayout, 2 slideUpButton, 3 closeButton, 4 event-filter root, 5
        // cancelButton, 6 exportButton and 7 dewarpButton. The activity is read once, so the null
        // check and the call use the same reference, and with no activity set a click does
        // nothing.
        switch (sourceId) {
            case 1: {
                PlayActivity activityPresent = this.activity;
                boolean activityPresentJavaLangObjectNull = (activityPresent != null);
                if (activityPresentJavaLangObjectNull) {
                    activityPresent.onDenied();
                }
                break;
            }
            case 2: {
                PlayActivity activityPresent = this.activity;
                boolean activityPresentJavaLangObjectNull = (activityPresent != null);
                if (activityPresentJavaLangObjectNull) {
                    activityPresent.toggleBottomSheetState();
                }
                break;
            }
            case 3: {
                PlayActivity activityPresent = this.activity;
                boolean activityPresentJavaLangObjectNull = (activityPresent != null);
                if (activityPresentJavaLangObjectNull) {
                    activityPresent.closeBottomSheet();
                }
                break;
            }
            case 4: {
                PlayActivity activityPresent = this.activity;
                boolean activityPresentJavaLangObjectNull = (activityPresent != null);
                if (activityPresentJavaLangObjectNull) {
                    activityPresent.showFilterDialog();
                }
                break;
            }
            case 5: {
                PlayActivity activityPresent = this.activity;
                boolean activityPresentJavaLangObjectNull = (activityPresent != null);
                if (activityPresentJavaLangObjectNull) {
                    activityPresent.finishExportUi();
                }
                break;
            }
            case 6: {
                PlayActivity activityPresent = this.activity;
                boolean activityPresentJavaLangObjectNull = (activityPresent != null);
                if (activityPresentJavaLangObjectNull) {
                    activityPresent.onClickExport();
                }
                break;
            }
            case 7: {
                PlayActivity activityPresent = this.activity;
                boolean activityPresentJavaLangObjectNull = (activityPresent != null);
                if (activityPresentJavaLangObjectNull) {
                    activityPresent.onHeaderTapped();
                }
                break;
            }
            default:
        }
    }

    @Override
    public void setRecording(boolean Recording) {
        this.recording = Recording;
        synchronized (this) {
            dirtyFlags |= 0x8000;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setFullscreen(boolean Fullscreen) {
        this.fullscreen = Fullscreen;
        synchronized (this) {
            dirtyFlags |= 0x2000;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setControlsVisible(boolean ControlsVisible) {
        this.controlsVisible = ControlsVisible;
        synchronized (this) {
            dirtyFlags |= 0x80000;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setMuted(boolean Muted) {
        this.muted = Muted;
        synchronized (this) {
            dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setSheetOpen(boolean SheetOpen) {
        this.sheetOpen = SheetOpen;
        synchronized (this) {
            dirtyFlags |= 0x1000;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setTimelineEnabled(boolean TimelineEnabled) {
        this.timelineEnabled = TimelineEnabled;
        synchronized (this) {
            dirtyFlags |= 0x200;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setSheetDragging(boolean SheetDragging) {
        this.sheetDragging = SheetDragging;
        synchronized (this) {
            dirtyFlags |= 0x20000;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setSelectionMode(boolean SelectionMode) {
        this.selectionMode = SelectionMode;
        synchronized (this) {
            dirtyFlags |= 0x100;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.dateText = Title;
        synchronized (this) {
            dirtyFlags |= 0x200000;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.timeText = Subtitle;
        synchronized (this) {
            dirtyFlags |= 0x400000;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Bits up to 0x2000000 record what changed: 0x1 to 0x10 are the five included bindings,
        // 0x20 to 0x1000000 are one bit per variable, and 0x2000000 is a full rebind. Every update
        // mask below includes 0x2000000, so a full rebind runs every block.
        long dirtyFlagsLocal;
        // Flags are read and cleared under the lock. A setter that runs during this pass sets its
        // bit again and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
            pendingFlags = 0;
        }
        boolean muted = this.muted;
        boolean sheetExpanded = this.sheetExpanded;
        boolean timelineVisible = this.timelineVisible;
        boolean selectionMode = this.selectionMode;
        boolean timelineEnabled = this.timelineEnabled;
        boolean playing = this.playing;
        boolean liveMode = this.liveMode;
        boolean sheetOpen = this.sheetOpen;
        boolean fullscreen = this.fullscreen;
        PlayActivity activity = this.activity;
        boolean recording = this.recording;
        boolean zoomEnabled = this.zoomEnabled;
        boolean sheetDragging = this.sheetDragging;
        boolean controlsVisible = this.controlsVisible;
        boolean filterVisible = this.filterVisible;
        String dateText = this.dateText;
        String timeText = this.timeText;
        boolean dewarpEnabled = this.dewarpEnabled;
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
        // Bits at 0x4000000 and above are only ORed into this local copy to note which way a value
        // branched. No view update below tests them, and they are dropped when the method returns.
        if ((dirtyFlagsLocal & 0x2000020L) != 0) {
            if ((dirtyFlagsLocal & 0x2000020L) != 0) {
                if (muted) {
                    dirtyFlagsLocal |= 0x2000000000L;
                } else {
                    dirtyFlagsLocal |= 0x1000000000L;
                }
            }
            // Here 0 and 8 are View.VISIBLE and View.GONE, and the same holds for every visibility
            // value in this method.
            mutedVisibility = muted ? 0 : 8;
        }
        // It stays 0 (visible) when expanded. Only a false sheetExpanded under this mask turns it
        // to 8.
        if (((dirtyFlagsLocal & 0x2000040L) != 0) && !sheetExpanded) {
            sheetExpandedVisibility = 8;
        }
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
            // notPlaying is assigned only under this mask and read again only under the same mask
            // for the dewarp button, so both checks must stay identical or it would be read as
            // false.
            if ((dirtyFlagsLocal & 0x3000400L) != 0) {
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
        // This is computed from the real sheetOpen before the zoom override further down replaces
        // the local, so the PTZ include follows sheetOpen alone. Moving it below that override
        // would change its result.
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
                // These are opposite values: zoom on hides playerContainer (8) and shows the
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
        if ((dirtyFlagsLocal & 0x3000000L) != 0) {
            dewarpEnabledVisibility = dewarpEnabled ? 0 : 8;
        }
        // This only re-ORs the local playing marker bits when the live-mode or filter markers are
        // set. No view output depends on it.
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
        // Zoom forces sheetOpen true only in this local, so filterCoordinator is hidden when zoom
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
            // This is liveMode && playing. The seek container shows only when both are true; live
            // mode while paused gives 8.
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
            // This is filterVisible && playing. The event-filter include shows only when both are
            // true.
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
            // The dewarp button shows only when paused with dewarp enabled: playing=false and
            // dewarpEnabled=true gives 0, and every other pair gives 8.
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
            // This is playing && selectionMode. The control container is hidden whenever playback
            // stops, whatever selectionMode holds.
            playingAndSelectionVisibility = (playing ? selectionMode : false) ? 0 : 8;
        }
        // The local timelineEnabled is forced false while not playing, so the timeline shows only
        // when both are true. For example, playing=false and timelineEnabled=true gives 8. The
        // field is left unchanged.
        if ((dirtyFlagsLocal & 0x2000600L) != 0) {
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
            // Listeners and drawables depend on no variable, so they are wired only on a full
            // rebind. The same listener instances from the constructor are reused each time.
            this.exportButton.setOnClickListener(expandClickListener);
            this.cancelButton.setOnClickListener(sheetActionListener);
            this.slideUpButton.setOnClickListener(slideUpClickListener);
            Button slideUpButtonLocal = this.slideUpButton;
            ImageBindings.setBackground(slideUpButtonLocal, e.a_2.b(slideUpButtonLocal.getContext(), R.drawable.selector_slide_up));
            this.closeButton.setOnClickListener(closeSheetClickListener);
            Button closeButtonLocal = this.closeButton;
            ImageBindings.setBackground(closeButtonLocal, e.a_2.b(this.closeButton.getContext(), R.drawable.selector_close));
            this.dewarpButton.setOnClickListener(fullscreenClickListener);
            // A tap on the event-filter include's root reaches onClick4 with sourceId 4.
            this.eventFilter.getRoot().setOnClickListener(sheetHandleClickListener);
            this.rootLayout.setOnClickListener(rootClickListener);
        }
        if ((dirtyFlagsLocal & 0x3000400L) != 0) {
            this.dewarpButton.setVisibility(notPlayingAndDewarpVisibility);
        }
        if ((dirtyFlagsLocal & 0x2011000L) != 0) {
            this.filterCoordinator.setVisibility(zoomOrSheetOpenHiddenVisibility);
        }
        if ((dirtyFlagsLocal & 0x2000500L) != 0) {
            this.controlContainer.setVisibility(playingAndSelectionVisibility);
        }
        if ((dirtyFlagsLocal & 0x2010000L) != 0) {
            this.playerContainer.setVisibility(zoomEnabledHiddenVisibility);
            this.dewarpControls.getRoot().setVisibility(zoomEnabledVisibility);
        }
        // All four includes that take an activity get the same reference. It reaches them before
        // their executeBindingsOn calls below.
        if ((0x2004000L & dirtyFlagsLocal) != 0) {
            this.dewarpControls.setActivity(activity);
            this.ptzControls.setActivity(activity);
            this.bottomSheetControls.setActivity(activity);
            this.videoControls.setActivity(activity);
        }
        // A dewarpEnabled change reaches three includes and the divider in one step. 0x3000000 is
        // the dewarp bit plus the full-rebind bit.
        if ((0x3000000L & dirtyFlagsLocal) != 0) {
            this.dewarpControls.setDewarpEnabled(dewarpEnabled);
            this.ptzControls.setDewarpEnabled(dewarpEnabled);
            this.videoControls.setDewarpEnabled(dewarpEnabled);
            this.dewarpDivider.setVisibility(dewarpEnabledVisibility);
        }
        if ((dirtyFlagsLocal & 0x2100400L) != 0) {
            this.eventFilter.getRoot().setVisibility(filterVisibleAndPlayingVisibility);
        }
        if ((dirtyFlagsLocal & 0x2001000L) != 0) {
            this.ptzControls.getRoot().setVisibility(sheetOpenVisibility);
        }
        if((dirtyFlagsLocal & 0x2008000L) != 0) {
            this.bottomSheetControls.getRoot().setVisibility(recordingVisibility);
            this.bottomSheetControls.setRecording(recording);
        }
        if((dirtyFlagsLocal & 0x2000800L) != 0) {
            this.bottomSheetControls.setLiveMode(liveMode);
            this.timeSelector.setVisibility(liveModeVisibility);
        }
        if((0x2000080L & dirtyFlagsLocal) != 0) {
            this.bottomSheetControls.setTimelineVisible(timelineVisible);
        }
        if((dirtyFlagsLocal & 0x2000c00L) != 0) {
            this.seekContainer.setVisibility(liveModeAndPlayingVisibility);
        }
        if((dirtyFlagsLocal & 0x2000020L) != 0) {
            this.videoControlsContainer.setVisibility(mutedVisibility);
        }
        // The subtitle, stored in timeText, goes to timeLabel. The title, stored in dateText, goes
        // to dateLabel below. The update runs only for its own bit or a full rebind.
        if((0x2400000L & dirtyFlagsLocal) != 0) {
            b0.b_2.b(this.timeLabel, timeText);
        }
        if((0x2080000L & dirtyFlagsLocal) != 0) {
            this.controlsLayout.setVisibility(controlsVisibleVisibility);
        }
        if((0x2200000L & dirtyFlagsLocal) != 0) {
            b0.b_2.b(this.dateLabel, dateText);
        }
        if((dirtyFlagsLocal & 0x2002000L) != 0) {
            this.fullscreenView.setVisibility(fullscreenVisibility);
        }
        if((dirtyFlagsLocal & 0x2020000L) != 0) {
            this.draggingProgress.setVisibility(sheetDraggingVisibility);
        }
        if((dirtyFlagsLocal & 0x2000600L) != 0) {
            this.timelineView.setVisibility(playingAndTimelineEnabledVisibility);
        }
        if((dirtyFlagsLocal & 0x2000040L) != 0) {
            this.expandedSheet.setVisibility(sheetExpandedVisibility);
        }
        if((dirtyFlagsLocal & 0x2000400L) != 0) {
            this.playHeader.setVisibility(playingVisibility);
        }
        // Includes run last, after this pass has pushed activity, dewarp, recording, live-mode and
        // timeline values into them, so one pass applies both levels.
        ViewDataBinding.executeBindingsOn(videoControls);
        ViewDataBinding.executeBindingsOn(bottomSheetControls);
        ViewDataBinding.executeBindingsOn(eventFilter);
        ViewDataBinding.executeBindingsOn(dewarpControls);
        ViewDataBinding.executeBindingsOn(ptzControls);
    }

    public void setRewindEnabled(boolean RewindEnabled) {
        this.rewindEnabled = RewindEnabled;
    }

    public void setViewModel(@Nullable PlayViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0 || this.pendingFlags != 0) {
                return true;
            }
        }
        if(videoControls.hasPendingBindings()) {
            return true;
        }
        if(bottomSheetControls.hasPendingBindings()) {
            return true;
        }
        if(eventFilter.hasPendingBindings()) {
            return true;
        }
        if(dewarpControls.hasPendingBindings()) {
            return true;
        }
        if(ptzControls.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2000000L;
            pendingFlags = 0L;
        }
        videoControls.invalidateAll();
        bottomSheetControls.invalidateAll();
        eventFilter.invalidateAll();
        dewarpControls.invalidateAll();
        ptzControls.invalidateAll();
        requestRebind();
    }
}
