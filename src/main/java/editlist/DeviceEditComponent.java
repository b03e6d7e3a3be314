package editlist;

import com.belnelia.activity.edit.device.EditActivity;

/**
 * Injects the device edit screen; DeviceEditBaseActivity calls it on the activity's generated
 * component once its context is available.
 */
public interface DeviceEditComponent {
    void injectEditActivity(EditActivity editActivity);
}
