package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base holding the views of a scrolling guide layout. No variables or setters are
 * declared, so nothing here is data-bound.
 */
public abstract class ScrollGuideBinding extends ViewDataBinding {

  @NonNull
  public final Button buttonGoodChange;

  @NonNull
  public final Button buttonGoodChange1;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvOverDesc;

  @NonNull
  public final TextView tvOverDesc1;

  @NonNull
  public final TextView tvOverDesc2;

  @NonNull
  public final TextView tvoverview;

  /**
   * Both buttons share a type, and so do the four TextViews. Argument order alone decides which
   * view each field gets.
   */
  protected ScrollGuideBinding(Object bindingComponent, View root, int localFieldCount,
      Button buttonGoodChange, Button buttonGoodChange1, ConstraintLayout constraintLayout,
      ScrollView scrollView, TextView tvOverDesc, TextView tvOverDesc1, TextView tvOverDesc2,
      TextView tvoverview) {
    super(bindingComponent, root, localFieldCount);
    this.buttonGoodChange = buttonGoodChange;
    this.buttonGoodChange1 = buttonGoodChange1;
    this.constraintLayout = constraintLayout;
    this.scrollView = scrollView;
    this.tvOverDesc = tvOverDesc;
    this.tvOverDesc1 = tvOverDesc1;
    this.tvOverDesc2 = tvOverDesc2;
    this.tvoverview = tvoverview;
  }
}
