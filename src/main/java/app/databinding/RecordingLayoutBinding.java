package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the recording layout's views. RecordingBinding fills them from mapped slots 4, 1, 2 and 3
 * in that order.
 */
public abstract class RecordingLayoutBinding extends ViewDataBinding {

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View view;

  protected RecordingLayoutBinding(Object bindingComponent, View root, int localFieldCount, Button button, ConstraintLayout layout, TextView textView, View view) {
    // OR with 0 leaves the local field count unchanged.
    super(bindingComponent, root, localFieldCount | 0);
    this.button = button;
    this.layout = layout;
    this.textView = textView;
    this.view = view;
  }
}
