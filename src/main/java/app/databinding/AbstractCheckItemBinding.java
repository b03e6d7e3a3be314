/*
 * Base holder for a checkable list row bound to one TimelineData item. It keeps the check box and
 * title text views as public final fields, plus a bindable item that only a subclass can assign;
 * the constructor stores both views after ViewDataBinding records the root.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import model.TimelineData;

public abstract class AbstractCheckItemBinding extends ViewDataBinding {

  // views
  @NonNull
  public final CheckBox checkBox;
  @NonNull
  public final TextView titleText;
  // variables
  @Bindable
  protected TimelineData item;

  protected AbstractCheckItemBinding(@Nullable Object _bindingComponent, @NonNull View _root,
                                     int _localFieldCount, @NonNull CheckBox checkBox,
                                     @NonNull TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.titleText = titleText;
  }
}
