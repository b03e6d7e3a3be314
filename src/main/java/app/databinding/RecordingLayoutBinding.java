/*
 * Abstract holder for the recording overlay's done button, container, time text and divider view,
 * which a subclass resolves and passes to the constructor to be stored in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RecordingLayoutBinding extends ViewDataBinding {

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ConstraintLayout clRecording;

  @NonNull
  public final TextView tvRecordingTime;

  @NonNull
  public final View view;

  protected RecordingLayoutBinding(Object bindingComponent, View root, int localFieldCount, Button btnDone, ConstraintLayout clRecording, TextView tvRecordingTime, View view) {
    // ORing with 0 leaves localFieldCount unchanged.
    super(bindingComponent, root, localFieldCount | 0);
    this.btnDone = btnDone;
    this.clRecording = clRecording;
    this.tvRecordingTime = tvRecordingTime;
    this.view = view;
  }
}
