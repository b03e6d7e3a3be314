/*
 * Base holder for a data-bound list item. It keeps four view references and three bindable
 * variables, and leaves the setters and binding logic to a concrete subclass. The constructor
 * passes the binding component, root view and local field count to ViewDataBinding, then stores
 * each view in a public final field that callers read directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belnelia.common.AutoFitTextView;

import app.model.QrDeviceItem;
import app.qr.DeviceSelectListener;

public abstract class AbstractAutoFitItemBinding extends ViewDataBinding {

  // views
  @NonNull
  public final View divider;
  // variables
  @Bindable
  protected QrDeviceItem itemModel;
  /**
   * Typed as QrDeviceItem.Status, not as a listener interface. As with itemModel, only a subclass
   * can assign it.
   */
  @Bindable
  protected QrDeviceItem.Status itemListener;
  @Bindable
  protected DeviceSelectListener presenter;
  @NonNull
  public final ImageButton closeButton;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final AutoFitTextView autoFitText;

  protected AbstractAutoFitItemBinding(@Nullable Object _bindingComponent, @NonNull View _root,
                                       int _localFieldCount, @NonNull View divider,
                                       @NonNull ImageButton closeButton,
                                       @NonNull TextView titleText,
                                       @NonNull AutoFitTextView autoFitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.autoFitText = autoFitText;
  }

  public abstract void setPresenter(@Nullable DeviceSelectListener presenter);

  @Nullable
  public DeviceSelectListener getPresenter() {
    return presenter;
  }
}
