/*
 * Defines the abstract binding for a list dialog with a title, a message, a RecyclerView and a
 * button area. The button area offers either a single close button or a yes/no pair. Every view
 * reference is final and is passed in once by a subclass constructor, and there are no bound
 * variables.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelia.activity.widget.MaxHeightLinearLayout;

public abstract class MaxHeightListBinding extends ViewDataBinding {
  public final Button btnClose;

  public final Button btnNegative;

  public final Button btnPositive;

  /**
   * Bottom bar that holds the single close button.
   */
  public final ConstraintLayout clBottomClose;

  /**
   * Bottom bar that holds the negative and positive buttons; the layout toggles between the two
   * bars.
   */
  public final ConstraintLayout clBottomYesNo;

  /**
   * Main container of the custom max-height type, which caps how tall the dialog grows as the list
   * lengthens.
   */
  public final MaxHeightLinearLayout clMainView;

  /**
   * Frame that holds both bottom bars.
   */
  public final FrameLayout flButton;

  public final RecyclerView rvList;

  public final TextView tvTitle;

  public final TextView tvMessage;

  protected MaxHeightListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClose, Button btnNegative, Button btnPositive, ConstraintLayout clBottomClose,
      ConstraintLayout clBottomYesNo, MaxHeightLinearLayout clMainView, FrameLayout flButton,
      RecyclerView rvList, TextView tvTitle, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.clBottomClose = clBottomClose;
    this.clBottomYesNo = clBottomYesNo;
    this.clMainView = clMainView;
    this.flButton = flButton;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
  }
}
