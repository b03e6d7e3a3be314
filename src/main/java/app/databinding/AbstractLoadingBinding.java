/*
 * Base binding for a loading layout; it keeps only the ProgressBar reference a subclass passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractLoadingBinding extends ViewDataBinding {
  public final ProgressBar loadingBar;

  protected AbstractLoadingBinding(Object bindingComponent, View root, int localFieldCount,
      ProgressBar loadingBar) {
    super(bindingComponent, root, localFieldCount);
    this.loadingBar = loadingBar;
  }
}
