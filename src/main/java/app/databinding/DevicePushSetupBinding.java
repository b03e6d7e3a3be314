package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelia.activity.setup.DevicePushSetupActivity;
import com.belnelia.viewmodel.setup.DevicePushSetupViewModel;

/**
 * Base for the device push setup screen (activity_device_push_setup), holding the included header
 * binding and the device list. The activity and view model are supplied through the subclass
 * setters.
 */
public abstract class DevicePushSetupBinding extends ViewDataBinding {
  public final AbstractMethodListBinding viewAddHeader;

  public final RecyclerView deviceList;

  protected DevicePushSetupViewModel model;

  protected DevicePushSetupActivity activity;

  protected DevicePushSetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AbstractMethodListBinding viewAddHeader, RecyclerView deviceList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewAddHeader = viewAddHeader;
    this.deviceList = deviceList;
  }

  public abstract void setViewModel(DevicePushSetupViewModel viewModel);

  public abstract void setActivity(DevicePushSetupActivity activity);
}
