package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelia.activity.widget.MaxHeightLinearLayout;

/**
 * Base for a list dialog inside a MaxHeightLinearLayout. It declares no variables, so it only
 * exposes the views: three buttons, a title, a message, a list and a container.
 */
public abstract class MaxHeightListBinding extends ViewDataBinding {
  public final Button btnSave;

  public final Button btnCancel;

  public final Button btnClose;

  public final ConstraintLayout clContent;

  public final ConstraintLayout clBottom;

  public final MaxHeightLinearLayout maxHeightLayout;

  public final FrameLayout flContainer;

  public final RecyclerView rvList;

  public final TextView tvTitle;

  public final TextView tvMessage;

  protected MaxHeightListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, Button btnCancel, Button btnClose, ConstraintLayout clContent,
      ConstraintLayout clBottom, MaxHeightLinearLayout maxHeightLayout, FrameLayout flContainer,
      RecyclerView rvList, TextView tvTitle, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.clContent = clContent;
    this.clBottom = clBottom;
    this.maxHeightLayout = maxHeightLayout;
    this.flContainer = flContainer;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
  }
}
