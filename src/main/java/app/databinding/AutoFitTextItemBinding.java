/*
 * Defines the abstract data-binding class for a list row that shows a child channel item. A
 * subclass constructor passes the row's six views in once, and they stay fixed for the life of the
 * binding. The row's data lives in two protected slots, the item model and a channel callback, and
 * the callback arrives through the abstract setInfoModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belnelia.common.AutoFitTextView;

import app.model.ListItem;
import app.channel2.ChannelCallback;

public abstract class AutoFitTextItemBinding extends ViewDataBinding {
  /**
   * Auto-fitting text view, kept separate from the plain tvLabel text view further down.
   */
  public final AutoFitTextView tvAutoFit;

  public final LinearLayout llContent;

  public final ConstraintLayout clRoot;

  public final View vDivider;

  public final ImageView ivIcon;

  public final TextView tvLabel;

  protected ListItem.ChildChannelItem itemModel;

  protected ChannelCallback infoModel;

  protected AutoFitTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView tvAutoFit, LinearLayout llContent, ConstraintLayout clRoot, View vDivider,
      ImageView ivIcon, TextView tvLabel) {
    // The superclass must be given the binding component, the root and the count of observed
    // fields before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAutoFit = tvAutoFit;
    this.llContent = llContent;
    this.clRoot = clRoot;
    this.vDivider = vDivider;
    this.ivIcon = ivIcon;
    this.tvLabel = tvLabel;
  }

  public abstract void setInfoModel(ChannelCallback infoModel);
}
