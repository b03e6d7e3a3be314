/*
 * Base holder for a method-choice screen that exposes eight views as public final fields,
 * including the root ConstraintLayout itself. It declares no bindable variables, so a subclass
 * only has to pass the views in the constructor's parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractMethodListBinding extends ViewDataBinding {

  // views
  @NonNull
  public final Button btnBack;
  @NonNull
  public final Button btnMethod1;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final TextView tvMethod1;
  @NonNull
  public final TextView tvMethod2;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final View viewLine;
  /**
   * Declared as an ImageView, while viewLine above is a plain View. The subclass casts each
   * bindings entry to the parameter's type, so passing the wrong entry here fails with a
   * ClassCastException.
   */
  @NonNull
  public final ImageView viewLine2;

  protected AbstractMethodListBinding(@Nullable Object _bindingComponent, @NonNull View _root,
                                      int _localFieldCount, @NonNull Button btnBack,
                                      @NonNull Button btnMethod1, @NonNull ConstraintLayout rootLayout,
                                      @NonNull TextView tvMethod1, @NonNull TextView tvMethod2,
                                      @NonNull TextView tvTitle, @NonNull View viewLine,
                                      @NonNull ImageView viewLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnMethod1 = btnMethod1;
    this.rootLayout = rootLayout;
    this.tvMethod1 = tvMethod1;
    this.tvMethod2 = tvMethod2;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }
}
