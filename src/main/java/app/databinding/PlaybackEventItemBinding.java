/*
 * Declares the views of one event-list row, each set once by a concrete binding's constructor and
 * exposed as a final field. Two static inflate methods build a row from item_playback_event, one
 * with the default binding component and one with a caller-supplied component. Both return the
 * row's binding typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for rows inflated from item_playback_event: one event of the event list, with its
 * type icon and label, start time, DST marker and bookmark check box. It has no variables.
 */
public abstract class PlaybackEventItemBinding extends ViewDataBinding {

  /**
   * In PlaybackEventItemBindingImpl this is the row's own root view, taken from slot 0 of the
   * mapped views.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivEventType;

  @NonNull
  public final TextView eventType;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final ImageView dstOnOffIcon;

  @NonNull
  public final CheckBox bookmarkCheckBox;

  /**
   * localFieldCount is the number of observable fields the subclass tracks. The subclass in
   * PlaybackEventItemBindingImpl passes 0.
   */
  protected PlaybackEventItemBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout rootLayout, ImageView ivEventType, TextView eventType, TextView eventTime,
      ImageView dstOnOffIcon, CheckBox bookmarkCheckBox) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.ivEventType = ivEventType;
    this.eventType = eventType;
    this.eventTime = eventTime;
    this.dstOnOffIcon = dstOnOffIcon;
    this.bookmarkCheckBox = bookmarkCheckBox;
  }

  @NonNull
  public static PlaybackEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the library's default component, which is null unless the app has set one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlaybackEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
    // inflateInternal inflates the layout into parent, attaching it only when attachToParent is
    // true. The cast assumes the binding made for that layout extends this class.
    return (PlaybackEventItemBinding) ViewDataBinding.inflateInternal(inflater,
        com.priveria.wisenetmobile.android.R.layout.item_playback_event, parent, attachToParent, component);
  }
}
