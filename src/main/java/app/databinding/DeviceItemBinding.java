/*
 * Defines the abstract binding for a device row with a name label and a remove button. The row's
 * PushDeviceItem is held in a protected field, and a subclass stores it through setDevice.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.PushDeviceItem;

public abstract class DeviceItemBinding extends ViewDataBinding {
  public final Button btnRemove;

  public final TextView tvName;

  /**
   * Row data that the concrete subclass reads when it binds the name and the remove button.
   */
  protected PushDeviceItem device;

  protected DeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRemove, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemove = btnRemove;
    this.tvName = tvName;
  }

  public abstract void setDevice(PushDeviceItem device);
}
