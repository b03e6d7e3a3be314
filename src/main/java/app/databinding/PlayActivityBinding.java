/*
 * Abstract base for the playback screen's binding: it holds final references to the screen's
 * buttons, layouts, progress bars, lists and custom timeline and header widgets, plus five child
 * bindings for included sections, all supplied once by a subclass through the constructor. The
 * variables live in protected fields whose setters are abstract, so how a new value marks the
 * binding dirty and reaches the views is up to the subclass. The getters read those fields
 * directly and never touch the views or start a binding pass.
 */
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

public abstract class PlayActivityBinding extends ViewDataBinding {

  @NonNull
  public final Button btnExport;

  @NonNull
  public final Button btnExportCancel;

  @NonNull
  public final Button btnSheetArrow;

  @NonNull
  public final Button btnSheetClose;

  @NonNull
  public final Button btnDewarp;

  /**
   * This is the only CoordinatorLayout field; the ConstraintLayout fields after it share one type
   * and are told apart only by their constructor position.
   */
  @NonNull
  public final CoordinatorLayout layFilterCoordinator;

  @NonNull
  public final ConstraintLayout layMenu;

  @NonNull
  public final ConstraintLayout layExportBottom;

  @NonNull
  public final ConstraintLayout laySeek10;

  @NonNull
  public final ConstraintLayout layTimeLineGuide;

  /**
   * pbNext10, pbTimeLineLoading, progressLoading and pbExport are all ProgressBars, and each
   * receives whatever bar the subclass passes in its slot.
   */
  @NonNull
  public final ProgressBar pbNext10;

  @NonNull
  public final ProgressBar pbTimeLineLoading;

  /**
   * layFisheye, layEventFilter, layPtz, laySheetMenu and layPlayControl are binding objects, not
   * views, so their views are reached through them.
   */
  @NonNull
  public final PlayControlsBinding3 layFisheye;

  @NonNull
  public final SingleImageBinding layEventFilter;

  @NonNull
  public final PlayControlBinding2 layPtz;

  @NonNull
  public final PlayControlsBinding laySheetMenu;

  @NonNull
  public final PlayControlBinding layPlayControl;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final ProgressBar pbExport;

  /**
   * rvPlayerList and rvSheetList are the two RecyclerView fields; this class sets no adapter or
   * layout manager on either.
   */
  @NonNull
  public final RecyclerView rvPlayerList;

  @NonNull
  public final ConstraintLayout layExportSelect;

  @NonNull
  public final ConstraintLayout laySheetHandle;

  @NonNull
  public final RecyclerView rvSheetList;

  @NonNull
  public final TextView tvSheetTitle;

  @NonNull
  public final TextView tvTimeType;

  /**
   * vExportSelect, vHeaderBar and vTimeLine are typed to the app's own widget classes rather than
   * View, so callers can use their own methods without casting.
   */
  @NonNull
  public final InteractiveTimeSelector vExportSelect;

  @NonNull
  public final PlayHeaderWidget vHeaderBar;

  @NonNull
  public final InteractiveTimeLine vTimeLine;

  @NonNull
  public final ConstraintLayout layPlayer;

  @NonNull
  public final ConstraintLayout sheet;

  /**
   * The fields behind the variables start as null or false and change only through the setters.
   */
  protected PlayActivity mActivity;

  protected PlayViewModel mViewModel;

  protected boolean mIsHeaderVisible;

  protected boolean mIsOverlayVisible;

  protected boolean mIsControlVisible;

  protected boolean mIsBottomSheetVisible;

  protected boolean mIsFisheyeVisible;

  protected boolean mIsPtzVisible;

  protected boolean mIsFisheyeMenuVisible;

  protected boolean mIsTimeLineLoading;

  protected boolean mLoading;

  protected boolean mIsExportMode;

  protected boolean mIsDstRange;

  protected boolean mIsRewindVisible;

  protected boolean mIsForwardVisible;

  protected boolean mSheetArrowEnabled;

  protected boolean mIsNoEvent;

  protected boolean mIsLandscape;

  /**
   * The rewind and forward strings are the only nullable variables apart from the activity and the
   * view model; every other variable is a primitive boolean.
   */
  protected String mRewindText;

  protected String mForwardText;

  protected PlayActivityBinding(Object bindingComponent, View root, int localFieldCount,
      Button btnExport, Button btnExportCancel, Button btnSheetArrow, Button btnSheetClose,
      Button btnDewarp, CoordinatorLayout layFilterCoordinator,
      ConstraintLayout layMenu, ConstraintLayout layExportBottom, ConstraintLayout laySeek10,
      ConstraintLayout layTimeLineGuide, ProgressBar pbNext10, ProgressBar pbTimeLineLoading,
      PlayControlsBinding3 layFisheye, SingleImageBinding layEventFilter, PlayControlBinding2 layPtz,
      PlayControlsBinding laySheetMenu, PlayControlBinding layPlayControl, ProgressBar progressLoading,
      ProgressBar pbExport, RecyclerView rvPlayerList, ConstraintLayout layExportSelect,
      ConstraintLayout laySheetHandle, RecyclerView rvSheetList, TextView tvSheetTitle,
      TextView tvTimeType, InteractiveTimeSelector vExportSelect, PlayHeaderWidget vHeaderBar,
      InteractiveTimeLine vTimeLine, ConstraintLayout layPlayer, ConstraintLayout sheet) {
    // localFieldCount sizes ViewDataBinding's table of observed fields; every other argument is
    // stored as given in the field of the same name, with no null check.
    super(bindingComponent, root, localFieldCount);
    this.btnExport = btnExport;
    this.btnExportCancel = btnExportCancel;
    this.btnSheetArrow = btnSheetArrow;
    this.btnSheetClose = btnSheetClose;
    this.btnDewarp = btnDewarp;
    this.layFilterCoordinator = layFilterCoordinator;
    this.layMenu = layMenu;
    this.layExportBottom = layExportBottom;
    this.laySeek10 = laySeek10;
    this.layTimeLineGuide = layTimeLineGuide;
    this.pbNext10 = pbNext10;
    this.pbTimeLineLoading = pbTimeLineLoading;
    this.layFisheye = layFisheye;
    this.layEventFilter = layEventFilter;
    this.layPtz = layPtz;
    this.laySheetMenu = laySheetMenu;
    this.layPlayControl = layPlayControl;
    this.progressLoading = progressLoading;
    this.pbExport = pbExport;
    this.rvPlayerList = rvPlayerList;
    this.layExportSelect = layExportSelect;
    this.laySheetHandle = laySheetHandle;
    this.rvSheetList = rvSheetList;
    this.tvSheetTitle = tvSheetTitle;
    this.tvTimeType = tvTimeType;
    this.vExportSelect = vExportSelect;
    this.vHeaderBar = vHeaderBar;
    this.vTimeLine = vTimeLine;
    this.layPlayer = layPlayer;
    this.sheet = sheet;
  }

  /**
   * A subclass stores each value in its protected field and decides which dirty bit to set and
   * whether to request a rebind.
   */
  public abstract void setActivity(@Nullable PlayActivity activity);

  public abstract void setViewModel(@Nullable PlayViewModel viewModel);

  public abstract void setIsHeaderVisible(boolean isHeaderVisible);

  public abstract void setIsOverlayVisible(boolean isOverlayVisible);

  public abstract void setIsControlVisible(boolean isControlVisible);

  public abstract void setIsBottomSheetVisible(boolean isBottomSheetVisible);

  public abstract void setIsFisheyeVisible(boolean isFisheyeVisible);

  public abstract void setIsPtzVisible(boolean isPtzVisible);

  public abstract void setIsFisheyeMenuVisible(boolean isFisheyeMenuVisible);

  public abstract void setIsTimeLineLoading(boolean isTimeLineLoading);

  public abstract void setLoading(boolean loading);

  public abstract void setIsExportMode(boolean isExportMode);

  public abstract void setIsDstRange(boolean isDstRange);

  public abstract void setIsRewindVisible(boolean isRewindVisible);

  public abstract void setIsForwardVisible(boolean isForwardVisible);

  public abstract void setSheetArrowEnabled(boolean sheetArrowEnabled);

  public abstract void setIsNoEvent(boolean isNoEvent);

  public abstract void setIsLandscape(boolean isLandscape);

  /**
   * Rewind and forward texts may be null.
   */
  public abstract void setRewindText(@Nullable String rewindText);

  public abstract void setForwardText(@Nullable String forwardText);

  /**
   * Each getter returns the last value held in its field, which may not yet be what the views show
   * if no binding pass has run since the setter.
   */
  @Nullable
  public PlayActivity getActivity() {
    return mActivity;
  }

  public boolean getIsHeaderVisible() {
    return mIsHeaderVisible;
  }

  public boolean getIsOverlayVisible() {
    return mIsOverlayVisible;
  }

  public boolean getIsControlVisible() {
    return mIsControlVisible;
  }

  public boolean getIsBottomSheetVisible() {
    return mIsBottomSheetVisible;
  }

  public boolean getIsFisheyeVisible() {
    return mIsFisheyeVisible;
  }

  public boolean getIsPtzVisible() {
    return mIsPtzVisible;
  }

  public boolean getIsFisheyeMenuVisible() {
    return mIsFisheyeMenuVisible;
  }

  public boolean getIsTimeLineLoading() {
    return mIsTimeLineLoading;
  }

  public boolean getLoading() {
    return mLoading;
  }

  public boolean getIsExportMode() {
    return mIsExportMode;
  }

  public boolean getIsDstRange() {
    return mIsDstRange;
  }

  public boolean getIsRewindVisible() {
    return mIsRewindVisible;
  }

  public boolean getIsForwardVisible() {
    return mIsForwardVisible;
  }

  public boolean getSheetArrowEnabled() {
    return mSheetArrowEnabled;
  }

  public boolean getIsNoEvent() {
    return mIsNoEvent;
  }

  public boolean getIsLandscape() {
    return mIsLandscape;
  }

  /**
   * A null result means no text is stored, so callers have to handle a missing label.
   */
  @Nullable
  public String getRewindText() {
    return mRewindText;
  }

  @Nullable
  public String getForwardText() {
    return mForwardText;
  }
}
