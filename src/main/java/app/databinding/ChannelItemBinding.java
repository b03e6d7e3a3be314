package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.ListItem;

/**
 * Abstract base for a channel list row. No setter for mChannelInfo is declared here, so a subclass
 * has to assign it.
 */
public abstract class ChannelItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final Button info;

  @NonNull
  public final ConstraintLayout layoutConstraint;

  @NonNull
  public final View rect1;

  @NonNull
  public final ImageView tvCamera;

  /**
   * Despite its name, tvCameraName is a ConstraintLayout. The camera name text view is
   * tvCameraname1.
   */
  @NonNull
  public final ConstraintLayout tvCameraName;

  @NonNull
  public final TextView tvCameraname1;

  protected ListItem.ChildChannelItem mChannelInfo;

  /**
   * Five of these parameters are ImageViews or ConstraintLayouts. Only their order decides which
   * view each field gets.
   */
  protected ChannelItemBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView imageView, ImageView imageView2, Button info, ConstraintLayout layoutConstraint,
      View rect1, ImageView tvCamera, ConstraintLayout tvCameraName, TextView tvCameraname1) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.info = info;
    this.layoutConstraint = layoutConstraint;
    this.rect1 = rect1;
    this.tvCamera = tvCamera;
    this.tvCameraName = tvCameraName;
    this.tvCameraname1 = tvCameraname1;
  }
}
