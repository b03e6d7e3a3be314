/*
 * Binds one player tile to a PlayerDataModel. setViewModel stores the model, marks bit 1 and
 * requests a rebind. executeBindings reads the model once and maps its state onto the visibility
 * of the lock button, status button and icons, buffering spinner, title, border and four track
 * markers. The track index picks which marker gets the selected border. invalidateAll sets bit 2,
 * which recomputes everything under mask 3 and is the only bit that applies the selected-border
 * background to viewBorder. Only variable id 60 is accepted.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.player.model.PlayerDataModel;
import app.ui.events.ImageBindings;

import activity.play.PlayerStatus;
import activity.play.ViewIcon;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.activity.widget.DigitalZoomLayout;
import com.belnelia.media.MediaPlayerSession;

import androidx.appcompat.content.res.AppCompatResources;

public class PlayerLayoutBinding extends PlayListItemBinding   {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    static {
        // playerView, clPlayerControl, dzPlayerPage and clDZoomPlayerPage take slots 14 to 17, so
        // 18 slots are mapped in all.
        sViewsWithIds.put(R.id.playerView, 14);
        sViewsWithIds.put(R.id.clPlayerControl, 15);
        sViewsWithIds.put(R.id.dzPlayerPage, 16);
        sViewsWithIds.put(R.id.clDZoomPlayerPage, 17);
    }

    public PlayerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, PlayerLayoutBinding.sIncludes, PlayerLayoutBinding.sViewsWithIds));
    }

    private PlayerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Slots go in the superclass's parameter order, not index order: slot 3 comes first and
        // slot 14 (playerView) second to last.
        super(bindingComponent, root, 0, (ImageButton) views[3], (ConstraintLayout) views[0], (ConstraintLayout) views[17], (ConstraintLayout) views[15], (DigitalZoomLayout) views[16], (ImageButton) views[5], (View) views[7], (View) views[10], (View) views[11], (View) views[12], (View) views[13], (ImageView) views[9], (ImageView) views[6], (ImageView) views[4], (ImageView) views[8], (ProgressBar) views[2], (ConstraintLayout) views[14], (TextView) views[1]);

        // Tags are cleared on the root and on each view that executeBindings updates; the four
        // views listed in sViewsWithIds are not touched.
        btnLock.setTag(null);
        clRoot.setTag(null);
        btnStatus.setTag(null);
        viewBorder.setTag(null);
        viewTrack1.setTag(null);
        viewTrack2.setTag(null);
        viewTrack3.setTag(null);
        viewTrack4.setTag(null);
        ivQuality.setTag(null);
        ivNoPlayer.setTag(null);
        ivStatus.setTag(null);
        ivSeeking.setTag(null);
        pbBuffering.setTag(null);
        tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean isVariable;
        // A non-PlayerDataModel value for id 60 fails the cast; null is accepted and binds as if
        // the model were empty.
        if (60 == variableId) {
            setViewModel((PlayerDataModel) variable);
            isVariable = true;
        } else {
            isVariable = false;
        }

        return isVariable;
    }

    @Override
    public void setViewModel( PlayerDataModel ViewData) {
        mViewData = ViewData;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }

        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PlayerDataModel playerDataModel = this.mViewData;
        // Mask 3 means a new model (bit 1) or a full invalidation (bit 2).
        long changedFlags = dirtyFlags & 3L;
        Drawable trackBg1 = null;
        Drawable trackBg4;
        Drawable trackBg3;
        Drawable trackBg2;
        int liveVisibility;
        int qualityIconResId;
        int bufferingVisibility;
        int autoPlayVisibility;
        int loading2Visibility;
        int pausedVisibility;
        int seekingVisibility;
        String text;
        int statusIconResId;
        int noPlayerVisibility;
        int failedVisibility;
        int lockVisibility;
        int loadingVisibility;
        if (changedFlags != 0L) {
            boolean isLoading;
            PlayerStatus playerStatus;
            boolean isBuffering;
            ViewIcon viewIcon;
            boolean isAutoPlay;
            boolean isLoading2;
            boolean isFailed;
            boolean isLocked;
            boolean isPaused;
            boolean isSeeking;
            MediaPlayerSession mediaPlayerSession;
            boolean isLive;
            int trackType;
            // With no model every flag reads false and trackType is 0. After binding, only
            // ivNoPlayer is visible and all four track markers get drawable_empty.
            if (playerDataModel != null) {
                isLoading = playerDataModel.isLoading();
                playerStatus = playerDataModel.getStatus();
                isBuffering = playerDataModel.isBuffering();
                viewIcon = playerDataModel.getQuality();
                isAutoPlay = playerDataModel.isAutoPlay();
                // isLoading() is read a second time; the first copy drives viewBorder and this one
                // drives ivStatus.
                isLoading2 = playerDataModel.isLoading();
                isFailed = playerDataModel.isFailed();
                isLocked = playerDataModel.isLocked();
                isPaused = playerDataModel.isPaused();
                isSeeking = playerDataModel.isSeeking();
                mediaPlayerSession = playerDataModel.getPlayer();
                // getUrl() supplies the text shown in tvTitle.
                text = playerDataModel.getUrl();
                trackType = playerDataModel.getTrackIndex();
                isLive = playerDataModel.isLive();
            } else {
                playerStatus = null;
                viewIcon = null;
                mediaPlayerSession = null;
                text = null;
                isLive = false;
                isLoading = false;
                trackType = 0;
                isBuffering = false;
                isAutoPlay = false;
                isLoading2 = false;
                isFailed = false;
                isLocked = false;
                isPaused = false;
                isSeeking = false;
            }
            // The bits ORed in from here through the track checks only record which branch each
            // value took. Only bits 1 and 2 are tested afterwards.
            if (changedFlags != 0L) {
                dirtyFlags |= isLoading ? 512L : 256L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isBuffering ? 2097152L : 1048576L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isAutoPlay ? 536870912L : 268435456L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isLoading2 ? 128L : 64L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isFailed ? 8388608L : 4194304L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isLocked ? 134217728L : 67108864L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isPaused ? 2048L : 1024L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isSeeking ? 8192L : 4096L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isLive ? 32L : 16L;
            }
            // Each visibility is 0 (VISIBLE) when its flag is true and 8 (GONE) otherwise.
            loadingVisibility = isLoading ? 0 : 8;
            bufferingVisibility = isBuffering ? 0 : 8;
            autoPlayVisibility = isAutoPlay ? 0 : 8;
            loading2Visibility = isLoading2 ? 0 : 8;
            failedVisibility = isFailed ? 0 : 8;
            lockVisibility = isLocked ? 0 : 8;
            pausedVisibility = isPaused ? 0 : 8;
            seekingVisibility = isSeeking ? 0 : 8;
            // ivNoPlayer is the one view whose visibility depends on a null check, shown when the
            // model has no MediaPlayerSession.
            boolean hasNoPlayer = mediaPlayerSession == null;
            // Example: trackType 3 makes only isTrack3 true, so viewTrack3 gets border_selected
            // and tracks 1, 2 and 4 get drawable_empty. Any value outside 1 to 4, including 0,
            // leaves all four empty.
            boolean isTrack1 = trackType == 1;
            boolean isTrack4 = trackType == 4;
            boolean isTrack3 = trackType == 3;
            boolean isTrack2 = trackType == 2;
            liveVisibility = isLive ? 0 : 8;
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasNoPlayer ? 131072L : 65536L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isTrack1 ? 8L : 4L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isTrack4 ? 33554432L : 16777216L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isTrack3 ? 524288L : 262144L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isTrack2 ? 32768L : 16384L;
            }
            // A null status or quality gives resource id 0, which is passed on to ImageBindings
            // unchanged.
            statusIconResId = playerStatus != null ? playerStatus.getIconResId() : 0;
            qualityIconResId = viewIcon != null ? viewIcon.getIconResId() : 0;
            noPlayerVisibility = hasNoPlayer ? 0 : 8;
            trackBg1 = isTrack1 ? AppCompatResources.getDrawable(viewTrack1.getContext(), R.drawable.border_selected)
                    : AppCompatResources.getDrawable(viewTrack1.getContext(), R.drawable.drawable_empty);
            trackBg4 = isTrack4 ? AppCompatResources.getDrawable(viewTrack4.getContext(), R.drawable.border_selected)
                    : AppCompatResources.getDrawable(viewTrack4.getContext(), R.drawable.drawable_empty);
            trackBg3 = isTrack3 ? AppCompatResources.getDrawable(viewTrack3.getContext(), R.drawable.border_selected)
                    : AppCompatResources.getDrawable(viewTrack3.getContext(), R.drawable.drawable_empty);
            trackBg2 = isTrack2 ? AppCompatResources.getDrawable(viewTrack2.getContext(), R.drawable.border_selected)
                    : AppCompatResources.getDrawable(viewTrack2.getContext(), R.drawable.drawable_empty);
        } else {
            // When neither bit 1 nor bit 2 is set these defaults are never applied; they only give
            // each local a definite value.
            trackBg2 = null;
            trackBg4 = null;
            trackBg3 = null;
            text = null;
            loading2Visibility = 0;
            failedVisibility = 0;
            statusIconResId = 0;
            loadingVisibility = 0;
            lockVisibility = 0;
            liveVisibility = 0;
            pausedVisibility = 0;
            qualityIconResId = 0;
            noPlayerVisibility = 0;
            seekingVisibility = 0;
            bufferingVisibility = 0;
            autoPlayVisibility = 0;
        }
        // Each view follows one value: btnStatus isFailed, viewBorder the first isLoading, all
        // four track markers isLive, ivQuality isPaused, ivStatus the second isLoading, and
        // tvTitle isAutoPlay. statusIconResId feeds both btnStatus and ivStatus.
        if ((dirtyFlags & 3L) != 0L) {
            btnLock.setVisibility(lockVisibility);
            btnStatus.setVisibility(failedVisibility);
            ImageBindings.setButtonImage(btnStatus, statusIconResId);
            viewBorder.setVisibility(loadingVisibility);
            viewTrack1.setVisibility(liveVisibility);
            ImageBindings.setBackground(viewTrack1, trackBg1);
            viewTrack2.setVisibility(liveVisibility);
            ImageBindings.setBackground(viewTrack2, trackBg2);
            viewTrack3.setVisibility(liveVisibility);
            ImageBindings.setBackground(viewTrack3, trackBg3);
            viewTrack4.setVisibility(liveVisibility);
            ImageBindings.setBackground(viewTrack4, trackBg4);
            ivQuality.setVisibility(pausedVisibility);
            ImageBindings.setImageRes(ivQuality, qualityIconResId);
            ivNoPlayer.setVisibility(noPlayerVisibility);
            ivStatus.setVisibility(loading2Visibility);
            ImageBindings.setImageRes(ivStatus, statusIconResId);
            ivSeeking.setVisibility(seekingVisibility);
            pbBuffering.setVisibility(bufferingVisibility);
            TextViewBindingAdapter.setText(tvTitle, text);
            tvTitle.setVisibility(autoPlayVisibility);
        }
        // Only invalidateAll sets bit 2, so viewBorder's background is set on the first pass and
        // after each full invalidation, not on each model change. Its visibility still follows
        // isLoading above.
        if ((dirtyFlags & 2L) != 0L) {
            View v = viewBorder;
            Drawable dr = AppCompatResources.getDrawable(v.getContext(), R.drawable.border_selected);
            ImageBindings.setBackground(v, dr);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 falls inside mask 3, so a full invalidation also recomputes every model-driven
            // view.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

}
