/*
 * Base holder for a data-bound button group. It exposes seven buttons, two ConstraintLayout option
 * rows and a divider as public final fields, and keeps three bindable boolean flags. The
 * constructor stores each view once after ViewDataBinding records the root. A concrete subclass
 * supplies the three abstract setters and whatever binding logic turns the flags into view state.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractButtonGroupBinding extends ViewDataBinding {

  // views
  @NonNull
  public final Button btnCapture;
  @NonNull
  public final Button btnOption2;
  @NonNull
  public final Button btnOption3;
  @NonNull
  public final Button btnOption4;
  @NonNull
  public final Button btnOriginal;
  @NonNull
  public final Button btnRecord;
  @NonNull
  public final Button btnTimeBookmark;
  @NonNull
  public final ConstraintLayout layOptions1;
  @NonNull
  public final ConstraintLayout layOptions2;
  @NonNull
  public final View viewDivider;
  // variables
  @Bindable
  protected boolean controlsEnabled;
  @Bindable
  protected boolean recordEnabled;
  @Bindable
  protected boolean originalEnabled;

  protected AbstractButtonGroupBinding(@Nullable Object _bindingComponent, @NonNull View _root,
                                       int _localFieldCount, @NonNull Button btnCapture,
                                       @NonNull Button btnOption2, @NonNull Button btnOption3,
                                       @NonNull Button btnOption4, @NonNull Button btnOriginal,
                                       @NonNull Button btnRecord, @NonNull Button btnTimeBookmark,
                                       @NonNull ConstraintLayout layOptions1,
                                       @NonNull ConstraintLayout layOptions2,
                                       @NonNull View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCapture = btnCapture;
    this.btnOption2 = btnOption2;
    this.btnOption3 = btnOption3;
    this.btnOption4 = btnOption4;
    this.btnOriginal = btnOriginal;
    this.btnRecord = btnRecord;
    this.btnTimeBookmark = btnTimeBookmark;
    this.layOptions1 = layOptions1;
    this.layOptions2 = layOptions2;
    this.viewDivider = viewDivider;
  }

  /**
   * Implemented by a subclass. Nothing in this base class assigns controlsEnabled, recordEnabled
   * or originalEnabled, so their values depend entirely on that implementation.
   */
  public abstract void setControlsEnabled(boolean controlsEnabled);

  /**
   * Takes a visibility flag, but this base class does not say which bindable field it or
   * setOriginalVisible writes. Check the subclass before relying on recordEnabled or
   * originalEnabled.
   */
  public abstract void setRecordVisible(boolean recordVisible);

  public abstract void setOriginalVisible(boolean originalVisible);
}
