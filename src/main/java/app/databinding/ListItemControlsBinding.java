/*
 * Holds the views of a list row: play and stop buttons, a thumbnail, name and time text and two
 * layouts, plus three model fields that subclasses fill. Subclasses supply setItemModel and
 * setActionModel; no setter for mStatusModel is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.channel2.ChannelCallback;
import app.channel2.DeviceListAdapter;
import app.model.ListItem;

public abstract class ListItemControlsBinding extends ViewDataBinding {
  @NonNull
  public final Button playButton;

  @NonNull
  public final Button stopButton;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  protected DeviceListAdapter mItemModel;

  protected ListItem.HeaderDeviceItem mStatusModel;

  protected ChannelCallback mActionModel;

  /**
   * Stores each view argument unchanged in its final field; the local field count goes to
   * ViewDataBinding, which sizes its table of observed fields with it.
   */
  protected ListItemControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button playButton, Button stopButton, ConstraintLayout controlsLayout,
      ConstraintLayout infoLayout, ImageView thumbnailImage, TextView nameText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.stopButton = stopButton;
    this.controlsLayout = controlsLayout;
    this.infoLayout = infoLayout;
    this.thumbnailImage = thumbnailImage;
    this.nameText = nameText;
    this.timeText = timeText;
  }

  public abstract void setItemModel(DeviceListAdapter ItemModel);

  public abstract void setActionModel(ChannelCallback ActionModel);
}
