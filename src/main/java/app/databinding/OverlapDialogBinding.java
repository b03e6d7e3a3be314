/*
 * Defines the abstract binding for an overlap dialog with an expandable overlap row, a bookmark
 * filter checkbox, an event-type row and an OK button. All eleven views are final references
 * handed in once by a subclass constructor, and the class declares no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OverlapDialogBinding extends ViewDataBinding {
  public final Button btnOK;

  public final CheckBox cbBookmarkFilter;

  /**
   * Overlap row; together with tvOverlap and the ivArrowOverlap arrow it forms the tappable
   * header.
   */
  public final ConstraintLayout clOverlap;

  public final FrameLayout flButton;

  public final ImageView ivArrowOverlap;

  /**
   * Row that holds the bookmark filter checkbox, set off by vLineBookmark.
   */
  public final LinearLayout llBookmark;

  /**
   * Event-type row whose label is tvEventType.
   */
  public final LinearLayout llEventType;

  public final TextView tvEventType;

  public final TextView tvOverlap;

  /**
   * Divider under the overlap row.
   */
  public final View vLine1;

  public final View vLineBookmark;

  protected OverlapDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOK, CheckBox cbBookmarkFilter, ConstraintLayout clOverlap, FrameLayout flButton,
      ImageView ivArrowOverlap, LinearLayout llBookmark, LinearLayout llEventType,
      TextView tvEventType, TextView tvOverlap, View vLine1, View vLineBookmark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOK = btnOK;
    this.cbBookmarkFilter = cbBookmarkFilter;
    this.clOverlap = clOverlap;
    this.flButton = flButton;
    this.ivArrowOverlap = ivArrowOverlap;
    this.llBookmark = llBookmark;
    this.llEventType = llEventType;
    this.tvEventType = tvEventType;
    this.tvOverlap = tvOverlap;
    this.vLine1 = vLine1;
    this.vLineBookmark = vLineBookmark;
  }
}
