/*
 * Declares the item_play_channellist row binding: the thumbnail and title views, plus a
 * ChannelDataModel field that getViewModel returns. The static inflate methods build a row from
 * the layout and hand back its binding typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.player.model.ChannelDataModel;

/**
 * Abstract base for rows inflated from item_play_channellist: the channel thumbnail and its title,
 * bound from a ChannelDataModel.
 */
public abstract class ItemChannelBinding extends ViewDataBinding {

  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final TextView channelTitle;

  /**
   * Returned by getViewModel. It is null until a subclass assigns it.
   */
  protected ChannelDataModel dataModel;

  protected ItemChannelBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView channelImage, TextView channelTitle) {
    super(bindingComponent, root, localFieldCount);
    this.channelImage = channelImage;
    this.channelTitle = channelTitle;
  }

  public abstract void setViewModel(@Nullable ChannelDataModel viewModel);

  @Nullable
  public ChannelDataModel getViewModel() {
    return dataModel;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the library's default component, which is null unless the app has set one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
    // inflateInternal inflates the layout into parent, attaching it only when attachToParent is
    // true, and returns the binding made for it. The cast assumes that binding extends this class.
    return (ItemChannelBinding) ViewDataBinding.inflateInternal(inflater,
        com.priveria.wisenetmobile.android.R.layout.item_play_channellist, parent, attachToParent, component);
  }
}
