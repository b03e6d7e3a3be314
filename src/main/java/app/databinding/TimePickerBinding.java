/*
 * Holds a TimePicker and a title TextView for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TimePickerBinding extends ViewDataBinding {
  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView titleView;

  protected TimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TimePicker timePicker, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timePicker = timePicker;
    // The constructor's tvTitle argument is stored in the field named titleView.
    this.titleView = tvTitle;
  }
}
