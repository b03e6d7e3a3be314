/*
 * Abstract binding for one tile in the playback list: a subclass passes the tile's buttons,
 * layouts, zoom container, track views, status images, buffering bar and title to the constructor,
 * which stores each in a public final field, and the player model is held in mViewData. The static
 * inflate methods build an instance from the item_play_list layout through
 * ViewDataBinding.inflateInternal, which picks the concrete binding class registered for that
 * layout, and callers then set the model through the abstract setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.player.model.PlayerDataModel;
import com.belnelia.activity.widget.DigitalZoomLayout;

public abstract class PlayListItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton btnLock;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout vRoot;

  @NonNull
  public final ConstraintLayout clPlayerControl;

  /**
   * clDZoomPlayerPage is a DigitalZoomLayout, unlike the plain ConstraintLayouts around it.
   */
  @NonNull
  public final DigitalZoomLayout clDZoomPlayerPage;

  @NonNull
  public final ImageButton btnStatus;

  @NonNull
  public final View viewBorder;

  @NonNull
  public final View viewTrack1;

  @NonNull
  public final View viewTrack2;

  @NonNull
  public final View viewTrack3;

  @NonNull
  public final View viewTrack4;

  @NonNull
  public final ImageView ivQuality;

  @NonNull
  public final ImageView ivNoPlayer;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivSeeking;

  @NonNull
  public final ProgressBar pbBuffering;

  @NonNull
  public final ConstraintLayout clSingleMaxWindow;

  @NonNull
  public final TextView tvTitle;

  @Nullable
  protected PlayerDataModel mViewData;

  /**
   * viewBorder to viewTrack4 share the View type and the four edge images share ImageView. Argument order
   * alone decides which view each field receives.
   */
  protected PlayListItemBinding(Object bindingComponent, View root, int localFieldCount,
      ImageButton btnLock, ConstraintLayout clRoot,
      ConstraintLayout vRoot, ConstraintLayout clPlayerControl,
      DigitalZoomLayout clDZoomPlayerPage, ImageButton btnStatus, View viewBorder, View viewTrack1,
      View viewTrack2, View viewTrack3, View viewTrack4, ImageView ivQuality,
      ImageView ivNoPlayer, ImageView ivStatus, ImageView ivSeeking,
      ProgressBar pbBuffering, ConstraintLayout clSingleMaxWindow, TextView tvTitle) {
    // localFieldCount sizes ViewDataBinding's table of observed fields; the other arguments are
    // stored as given, without checks.
    super(bindingComponent, root, localFieldCount);
    this.btnLock = btnLock;
    this.clRoot = clRoot;
    this.vRoot = vRoot;
    this.clPlayerControl = clPlayerControl;
    this.clDZoomPlayerPage = clDZoomPlayerPage;
    this.btnStatus = btnStatus;
    this.viewBorder = viewBorder;
    this.viewTrack1 = viewTrack1;
    this.viewTrack2 = viewTrack2;
    this.viewTrack3 = viewTrack3;
    this.viewTrack4 = viewTrack4;
    this.ivQuality = ivQuality;
    this.ivNoPlayer = ivNoPlayer;
    this.ivStatus = ivStatus;
    this.ivSeeking = ivSeeking;
    this.pbBuffering = pbBuffering;
    this.clSingleMaxWindow = clSingleMaxWindow;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PlayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The result is cast to this class, so the layout must map to a subclass of it; when
    // attachToParent is true the inflated root is added to parent.
    return (PlayListItemBinding) ViewDataBinding.inflateInternal(inflater, com.priveria.wisenetmobile.android.R.layout.item_play_list, parent, attachToParent, component);
  }

  public abstract void setViewModel(@Nullable PlayerDataModel viewModel);

  @Nullable
  public PlayerDataModel getViewModel() {
    // Returns mViewData as stored, or null if nothing has been assigned.
    return mViewData;
  }
}
