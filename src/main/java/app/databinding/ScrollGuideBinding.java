/*
 * Abstract holder for a scrollable guide screen: a subclass resolves its two buttons, layout,
 * scroll view and four texts and passes them to the constructor, which stores each in a public
 * final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollGuideBinding extends ViewDataBinding {

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnSwitch;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvOverDesc;

  @NonNull
  public final TextView txtGuide1;

  @NonNull
  public final TextView txtGuide2;

  @NonNull
  public final TextView txtTitle;

  /**
   * The four TextView arguments come last and are assigned only by position, so tvOverDesc,
   * txtGuide1, txtGuide2 and txtTitle must be passed in that order.
   */
  protected ScrollGuideBinding(Object bindingComponent, View root, int localFieldCount,
      Button btnConfirm, Button btnSwitch, ConstraintLayout constraintLayout,
      ScrollView scrollView, TextView tvOverDesc, TextView txtGuide1, TextView txtGuide2,
      TextView txtTitle) {
    super(bindingComponent, root, localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnSwitch = btnSwitch;
    this.constraintLayout = constraintLayout;
    this.scrollView = scrollView;
    this.tvOverDesc = tvOverDesc;
    this.txtGuide1 = txtGuide1;
    this.txtGuide2 = txtGuide2;
    this.txtTitle = txtTitle;
  }
}
