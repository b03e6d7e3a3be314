/*
 * Binds a playback control bar to five variables: recording, a DST-range flag, playback, muted and
 * the hosting PlayActivity. It routes four view clicks to that activity. Each setter stores its
 * value in a superclass field, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes the bits under the lock and updates only the views whose masks intersect them. Bit 32
 * is set only by invalidateAll and is part of each view mask, so a full invalidation refreshes
 * every visibility. It also attaches the click listeners and slide-up backgrounds, which no other
 * bit touches.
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

import app.ui.events.ImageBindings;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.play.PlayActivity;
import com.belnelia.common.AutoFitButton;

import androidx.appcompat.content.res.AppCompatResources;
import ui.click.ItemClickListener;

public class PlayControlsBinding2 extends PlayControlsBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ImageView ivCapture;
    /**
     * Four listeners built once per binding, each with the id that onItemClick switches on.
     */
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    /**
     * Bits: 1 recording, 2 DST range, 4 playback, 8 activity, 16 muted, 32 full invalidation.
     * Higher bits are added only inside executeBindings. The initial -1 is replaced by 32 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public PlayControlsBinding2(DataBindingComponent bindingComponent, View root) {
        // Nine slots are mapped; sViewsWithIds lists only tvChannel and tvEvent, at slots 7 and 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PlayControlsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[5], (Button) bindings[3], (AutoFitButton) bindings[4], (ImageView) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[7], (TextView) bindings[8]);
        super.layBtnContainer.setTag((Object) null);
        super.layEventBtn.setTag((Object) null);
        super.btnLive.setTag((Object) null);
        super.tvDst.setTag((Object) null);
        super.ivChannel.setTag((Object) null);
        super.layRoot.setTag((Object) null);
        this.ivCapture = (ImageView) bindings[6];
        this.ivCapture.setTag((Object) null);
        this.setRootTag(root);
        this.mCallback4 = new ItemClickListener(this, 4);
        this.mCallback2 = new ItemClickListener(this, 2);
        this.mCallback3 = new ItemClickListener(this, 3);
        this.mCallback1 = new ItemClickListener(this, 1);
        // Sets bit 32 so that the first binding pass attaches the listeners created just above.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids map to setters: 34 recording, 31 DST range, 43 playback, 2 activity, 40 muted; any
        // other id returns false. The Boolean values are unboxed into primitive parameters, so a
        // null for any of the four flag ids throws NullPointerException.
        boolean isVariableSet;
        if (34 == variableId) {
            this.setRecording((Boolean) variable);
            isVariableSet = true;
        } else if (31 == variableId) {
            this.setIsDstRange((Boolean) variable);
            isVariableSet = true;
        } else if (43 == variableId) {
            this.setIsPlayback((Boolean) variable);
            isVariableSet = true;
        } else if (2 == variableId) {
            this.setActivity((PlayActivity) variable);
            isVariableSet = true;
        } else if (40 == variableId) {
            this.setMuted((Boolean) variable);
            isVariableSet = true;
        } else {
            isVariableSet = false;
        }

        return isVariableSet;
    }

    /**
     * Marks bit 8, which executeBindings never tests. The activity only matters when onItemClick
     * reads super.activity at click time.
     */
    @Override
    public void setActivity(PlayActivity Activity) {
        super.activity = Activity;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Writes the same value into both isMuted and isFullScreen and marks bits 2 and 16. As a
     * result tvDst is visible after a call with true and hidden after false, whatever setMuted
     * stored earlier.
     */
    @Override
    public void setIsDstRange(boolean Loading) {
        super.isMuted = Loading;
        super.isFullScreen = Loading;
        synchronized (this) {
            this.mDirtyFlags |= 2L | 16L;
        }

        this.notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setRecording(boolean Recording) {
        super.isRecording = Recording;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    /**
     * Only isFullScreen changes here, so tvDst becomes visible only if isMuted is already true
     * from an earlier setIsDstRange(true).
     */
    @Override
    public void setMuted(boolean Muted) {
        super.isFullScreen = Muted;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(40);
        super.requestRebind();
    }

    /**
     * The value goes into isLoading, which together with isRecording decides btnLive through mask
     * 37.
     */
    @Override
    public void setIsPlayback(boolean FullScreen) {
        super.isLoading = FullScreen;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(43);
        super.requestRebind();
    }

    /**
     * Ids match the listeners attached in executeBindings: 1 layBtnContainer opens the channel
     * list, 2 btnLive goes live, 3 tvDst opens DST selection and 4 layEventBtn opens the event
     * list. A click with no activity set, or with any other id, does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1:
                PlayActivity activity = super.activity;
                boolean hasActivity = (activity != null) ? true : false;
                if (hasActivity) {
                    activity.onClickChannelList();
                }
                break;
            case 2:
                activity = super.activity;
                hasActivity = (activity != null) ? true : false;
                if (hasActivity) {
                    activity.onClickLive();
                }
                break;
            case 3:
                activity = super.activity;
                hasActivity = (activity != null) ? true : false;
                if (hasActivity) {
                    activity.onClickDstSelect();
                }
                break;
            case 4:
                activity = super.activity;
                hasActivity = (activity != null) ? true : false;
                if (hasActivity) {
                    activity.onClickEventList();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so a setter that runs during this pass
        // leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean isRecording = super.isRecording;
        boolean isloading = super.isMuted;
        boolean isLoading = super.isLoading;
        boolean isFullScreen = super.isFullScreen;
        boolean hasMuted = false;
        boolean hasFullScreen = false;
        // These default to 0 (VISIBLE), but each is applied only under the same mask that computed
        // it.
        int ctrlViewVisible = 0;
        int visibility = 0;
        int activityVisibility = 0;
        int buttonVisibility = 0;
        // Mask 33 is recording or full invalidation. Bits 1024 and 2048 only record which branch
        // was taken; nothing below reads them.
        if ((dirtyFlags & 33L) != 0L) {
            if ((dirtyFlags & 33L) != 0L) {
                if (isRecording) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }

            // 8 is View.GONE and 0 is View.VISIBLE, so recording hides both layBtnContainer and
            // layEventBtn.
            ctrlViewVisible = isRecording ? 8 : 0;
            activityVisibility = isRecording ? 8 : 0;
        }

        // 50 is bits 2, 16 and 32. tvDst is visible only when super.isMuted and
        // super.isFullScreen are both true.
        if ((dirtyFlags & 50L) != 0L) {
            hasMuted = isloading & isFullScreen;
            if ((dirtyFlags & 50L) != 0L) {
                if (hasMuted) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }

            visibility = hasMuted ? 0 : 8;
        }

        // Mask 37 is recording, playback or full invalidation. Bit 128 marks isLoading true and
        // gates the next block; with isLoading false, bit 64 is set instead and hasFullScreen
        // stays false.
        if (!((dirtyFlags & 37L) == 0L) && (dirtyFlags & 37L) != 0L) {
            if (isLoading) {
                dirtyFlags |= 128L;
            } else {
                dirtyFlags |= 64L;
            }
        }

        // Example: isLoading true and isRecording false give bit 128, then hasFullScreen true, so
        // btnLive is VISIBLE. The same with isRecording true gives GONE.
        if ((dirtyFlags & 128L) != 0L) {
            if ((dirtyFlags & 33L) != 0L) {
                if (isRecording) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }

            hasFullScreen = !isRecording;
        }

        if ((dirtyFlags & 37L) != 0L) {
            // hasMuted is reused here as the btnLive condition, !isRecording && isLoading, after
            // its earlier tvDst value has already become visibility.
            hasMuted = hasFullScreen & isLoading;
            if ((dirtyFlags & 37L) != 0L) {
                if (hasMuted) {
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 4096L;
                }
            }

            buttonVisibility = hasMuted ? 0 : 8;
        }

        // Listeners and slide-up backgrounds are applied only on a full invalidation, since bit 32
        // comes only from invalidateAll.
        if ((dirtyFlags & 32L) != 0L) {
            super.layBtnContainer.setOnClickListener(this.mCallback1);
            super.layEventBtn.setOnClickListener(this.mCallback4);
            super.btnLive.setOnClickListener(this.mCallback2);
            super.tvDst.setOnClickListener(this.mCallback3);
            ImageView backgroundView = super.ivChannel;
            ImageBindings.setBackground(backgroundView, AppCompatResources.getDrawable(backgroundView.getContext(), R.drawable.selector_slide_up));
            backgroundView = this.ivCapture;
            ImageBindings.setBackground(backgroundView, AppCompatResources.getDrawable(backgroundView.getContext(), R.drawable.selector_slide_up));
        }

        if ((dirtyFlags & 33L) != 0L) {
            this.layBtnContainer.setVisibility(ctrlViewVisible);
            this.layEventBtn.setVisibility(activityVisibility);
        }

        if ((dirtyFlags & 37L) != 0L) {
            this.btnLive.setVisibility(buttonVisibility);
        }

        if ((dirtyFlags & 50L) != 0L) {
            this.tvDst.setVisibility(visibility);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean result = mDirtyFlags != 0L;
            return result;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvChannel, 7);
        sViewsWithIds.put(R.id.tvEvent, 8);
    }
}
