package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelia.activity.play.PlayActivity;
import com.belnelia.activity.play.PlayHeaderWidget;
import com.belnelia.activity.play.PlayViewModel;
import com.belnelia.activity.play.timeline.InteractiveTimeLine;
import com.belnelia.activity.play.timeline.InteractiveTimeSelector;

/**
 * Abstract base for the play screen. It holds view references and the fields behind the abstract
 * setters, which a concrete subclass implements along with the binding logic.
 */
public abstract class PlayActivityBinding extends ViewDataBinding {

  @NonNull
  public final Button buttonPlayBack;

  @NonNull
  public final Button buttonPlayResume;

  @NonNull
  public final Button buttonPlayStop;

  @NonNull
  public final Button captureImage;

  @NonNull
  public final Button previewVideo;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout cropPenaltyCopy;

  @NonNull
  public final ConstraintLayout exportBottom;

  @NonNull
  public final ConstraintLayout layPtzcontrol;

  @NonNull
  public final ConstraintLayout liveControl;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar pbProgressView;

  /**
   * controlsBinding, singleImage, slayBackControl, splayControl and splayControl2 are binding
   * objects, not views, so their views are reached through them.
   */
  @NonNull
  public final PlayControlsBinding3 controlsBinding;

  @NonNull
  public final SingleImageBinding singleImage;

  @NonNull
  public final PlayControlBinding2 slayBackControl;

  @NonNull
  public final PlayControlsBinding splayControl;

  @NonNull
  public final PlayControlBinding splayControl2;

  @NonNull
  public final ProgressBar splayProgress;

  @NonNull
  public final ProgressBar splayProgress2;

  @NonNull
  public final RecyclerView splayRecycler;

  @NonNull
  public final ConstraintLayout timeActivity;

  @NonNull
  public final ConstraintLayout timebar;

  @NonNull
  public final RecyclerView timerecycleview;

  @NonNull
  public final TextView tvTimePlay;

  @NonNull
  public final TextView tvTimeType;

  @NonNull
  public final InteractiveTimeSelector timeSelector;

  @NonNull
  public final PlayHeaderWidget wd;

  @NonNull
  public final InteractiveTimeLine wt;

  /**
   * The m-prefixed fields start as null or false and change only when a subclass assigns them.
   */
  protected PlayActivity mActivity;

  /**
   * No setter for mViewModel or mIsMuted is declared here. getIsMuted returns false until a
   * subclass assigns the field.
   */
  protected PlayViewModel mViewModel;

  protected boolean mIsLoading;

  protected boolean mIsRecording;

  protected boolean mIsMuted;

  protected boolean mIsFullScreen;

  protected boolean mIsLive;

  protected boolean mIsMulti;

  protected boolean mIsControlsVisible;

  protected boolean mIsTimelineVisible;

  protected boolean mIsSnapshotEnabled;

  protected boolean mIsAutoPlay;

  protected boolean mIsPlaying;

  protected boolean mIsSingle;

  protected boolean mIsEnabled;

  protected boolean mIsSelected;

  protected boolean mIsActive;

  protected String mTitle;

  protected String mSubtitle;

  protected boolean mIsPaused;

  /**
   * Many parameters share a type (Button, ConstraintLayout, ProgressBar, RecyclerView, TextView).
   * Arguments must follow this exact order, because a swap compiles but binds the wrong view.
   */
  protected PlayActivityBinding(Object bindingComponent, View root, int localFieldCount,
      Button buttonPlayBack, Button buttonPlayResume, Button buttonPlayStop, Button captureImage,
      Button previewVideo, CoordinatorLayout coordinatorLayout,
      ConstraintLayout cropPenaltyCopy, ConstraintLayout exportBottom, ConstraintLayout layPtzcontrol,
      ConstraintLayout liveControl, ProgressBar progressBar, ProgressBar pbProgressView,
      PlayControlsBinding3 controlsBinding, SingleImageBinding singleImage, PlayControlBinding2 slayBackControl,
      PlayControlsBinding splayControl, PlayControlBinding splayControl2, ProgressBar splayProgress,
      ProgressBar splayProgress2, RecyclerView splayRecycler, ConstraintLayout timeActivity,
      ConstraintLayout timebar, RecyclerView timerecycleview, TextView tvTimePlay,
      TextView tvTimeType, InteractiveTimeSelector timeSelector, PlayHeaderWidget wd,
      InteractiveTimeLine wt) {
    super(bindingComponent, root, localFieldCount);
    this.buttonPlayBack = buttonPlayBack;
    this.buttonPlayResume = buttonPlayResume;
    this.buttonPlayStop = buttonPlayStop;
    this.captureImage = captureImage;
    this.previewVideo = previewVideo;
    this.coordinatorLayout = coordinatorLayout;
    this.cropPenaltyCopy = cropPenaltyCopy;
    this.exportBottom = exportBottom;
    this.layPtzcontrol = layPtzcontrol;
    this.liveControl = liveControl;
    this.progressBar = progressBar;
    this.pbProgressView = pbProgressView;
    this.controlsBinding = controlsBinding;
    this.singleImage = singleImage;
    this.slayBackControl = slayBackControl;
    this.splayControl = splayControl;
    this.splayControl2 = splayControl2;
    this.splayProgress = splayProgress;
    this.splayProgress2 = splayProgress2;
    this.splayRecycler = splayRecycler;
    this.timeActivity = timeActivity;
    this.timebar = timebar;
    this.timerecycleview = timerecycleview;
    this.tvTimePlay = tvTimePlay;
    this.tvTimeType = tvTimeType;
    this.timeSelector = timeSelector;
    this.wd = wd;
    this.wt = wt;
  }

  public abstract void setActivity(@Nullable PlayActivity activity);

  public abstract void setIsLoading(boolean isLoading);

  public abstract void setIsRecording(boolean isRecording);

  public abstract void setIsFullScreen(boolean isFullScreen);

  public abstract void setIsLive(boolean isLive);

  public abstract void setIsMulti(boolean isMulti);

  public abstract void setIsControlsVisible(boolean isControlsVisible);

  public abstract void setIsTimelineVisible(boolean isTimelineVisible);

  public abstract void setIsSnapshotEnabled(boolean isSnapshotEnabled);

  public abstract void setIsAutoPlay(boolean isAutoPlay);

  public abstract void setIsPlaying(boolean isPlaying);

  public abstract void setIsSingle(boolean isSingle);

  public abstract void setIsEnabled(boolean isEnabled);

  public abstract void setIsSelected(boolean isSelected);

  public abstract void setIsActive(boolean isActive);

  /**
   * Title and subtitle may be null.
   */
  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setIsPaused(boolean isPaused);

  /**
   * These getters return the stored field directly and never trigger a rebind.
   */
  public boolean getIsFullScreen() {
    return mIsFullScreen;
  }

  public boolean getIsMuted() {
    return mIsMuted;
  }

  public boolean getIsSnapshotEnabled() {
    return mIsSnapshotEnabled;
  }

  public boolean getIsPlaying() {
    return mIsPlaying;
  }
}
