/*
 * Abstract holder for the views of a channel list row: a subclass resolves them and passes them to
 * the constructor, which stores each in a public final field, while mChannelInfo keeps the channel
 * item that a subclass binds into them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.ListItem;

public abstract class ChannelItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView btnNwcRemove;

  @NonNull
  public final ImageView btnNwcSetup;

  @NonNull
  public final Button btnSwap;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final View ivSearchResult;

  @NonNull
  public final ImageView ivThumbnails;

  @NonNull
  public final ConstraintLayout tvCameraName;

  @NonNull
  public final TextView tvCameraname1;

  protected ListItem.ChildChannelItem mChannelInfo;

  /**
   * Arguments are assigned by position; btnNwcRemove, btnNwcSetup and ivThumbnails are all
   * ImageViews, so passing them in the wrong order still compiles but wires the wrong view.
   */
  protected ChannelItemBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView btnNwcRemove, ImageView btnNwcSetup, Button btnSwap, ConstraintLayout itemLayout,
      View ivSearchResult, ImageView ivThumbnails, ConstraintLayout tvCameraName, TextView tvCameraname1) {
    super(bindingComponent, root, localFieldCount);
    this.btnNwcRemove = btnNwcRemove;
    this.btnNwcSetup = btnNwcSetup;
    this.btnSwap = btnSwap;
    this.itemLayout = itemLayout;
    this.ivSearchResult = ivSearchResult;
    this.ivThumbnails = ivThumbnails;
    this.tvCameraName = tvCameraName;
    this.tvCameraname1 = tvCameraname1;
  }
}
