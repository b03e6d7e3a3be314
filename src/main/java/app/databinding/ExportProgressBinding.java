package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for popup_export: the export message, its progress bar and percentage, and the
 * cancel button. It has no variables.
 */
public abstract class ExportProgressBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final Button cancelButton;

  protected ExportProgressBinding(Object bindingComponent, View root, int localFieldCount,
      TextView tvMessage, ProgressBar progressBar, TextView percentText, Button cancelButton) {
    super(bindingComponent, root, localFieldCount);
    this.tvMessage = tvMessage;
    this.progressBar = progressBar;
    this.percentText = percentText;
    this.cancelButton = cancelButton;
  }
}
