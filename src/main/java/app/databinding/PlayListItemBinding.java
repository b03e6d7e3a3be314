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

/**
 * Abstract base for rows inflated from item_play_list. Its view model is a PlayerDataModel, which
 * may be null.
 */
public abstract class PlayListItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton activityImageSoundType;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout layOverlemask;

  /**
   * layOvitem1 is a DigitalZoomLayout, unlike the plain ConstraintLayouts around it.
   */
  @NonNull
  public final DigitalZoomLayout layOvitem1;

  @NonNull
  public final ImageButton launcherBackground;

  @NonNull
  public final View rect1;

  @NonNull
  public final View rect2;

  @NonNull
  public final View rect5;

  @NonNull
  public final View rect6;

  @NonNull
  public final View rect7;

  @NonNull
  public final ImageView sMaskimgEdgeBitmap1;

  @NonNull
  public final ImageView sMaskimgEdgeBitmap2;

  @NonNull
  public final ImageView sMaskimgEdgeBitmap3;

  @NonNull
  public final ImageView sMaskimgEdgeBitmap4;

  @NonNull
  public final ProgressBar spBar;

  @NonNull
  public final ConstraintLayout tLaystatus;

  @NonNull
  public final TextView tvCameraName;

  @Nullable
  protected PlayerDataModel mItemViewModel;

  /**
   * rect1 to rect7 share the View type and the four edge images share ImageView. Argument order
   * alone decides which view each field receives.
   */
  protected PlayListItemBinding(Object bindingComponent, View root, int localFieldCount,
      ImageButton activityImageSoundType, ConstraintLayout constraintLayout3,
      ConstraintLayout constraintLayout4, ConstraintLayout layOverlemask,
      DigitalZoomLayout layOvitem1, ImageButton launcherBackground, View rect1, View rect2,
      View rect5, View rect6, View rect7, ImageView sMaskimgEdgeBitmap1,
      ImageView sMaskimgEdgeBitmap2, ImageView sMaskimgEdgeBitmap3, ImageView sMaskimgEdgeBitmap4,
      ProgressBar spBar, ConstraintLayout tLaystatus, TextView tvCameraName) {
    super(bindingComponent, root, localFieldCount);
    this.activityImageSoundType = activityImageSoundType;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.layOverlemask = layOverlemask;
    this.layOvitem1 = layOvitem1;
    this.launcherBackground = launcherBackground;
    this.rect1 = rect1;
    this.rect2 = rect2;
    this.rect5 = rect5;
    this.rect6 = rect6;
    this.rect7 = rect7;
    this.sMaskimgEdgeBitmap1 = sMaskimgEdgeBitmap1;
    this.sMaskimgEdgeBitmap2 = sMaskimgEdgeBitmap2;
    this.sMaskimgEdgeBitmap3 = sMaskimgEdgeBitmap3;
    this.sMaskimgEdgeBitmap4 = sMaskimgEdgeBitmap4;
    this.spBar = spBar;
    this.tLaystatus = tLaystatus;
    this.tvCameraName = tvCameraName;
  }

  /**
   * Inflates with the default DataBindingComponent taken from DataBindingUtil.
   */
  @NonNull
  public static PlayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The result is cast to PlayListItemBinding, so item_play_list must generate a binding of this
    // type or the cast throws ClassCastException. When attachToParent is true, the root is added
    // to parent.
    return (PlayListItemBinding) ViewDataBinding.inflateInternal(inflater, com.priveria.wisenetmobile.android.R.layout.item_play_list, parent, attachToParent, component);
  }

  public abstract void setViewModel(@Nullable PlayerDataModel viewModel);
}
