/*
 * Base binding for the device edit screen. It keeps the device RecyclerView, the content
 * ConstraintLayout and the nested header binding that a subclass passes in as final references. It
 * also has view model and activity slots, which subclasses fill through the two abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelia.activity.edit.device.EditActivity;
import com.belnelia.viewmodel.edit.EditViewModel;

public abstract class AbstractDeviceEditBinding extends ViewDataBinding {
    public final RecyclerView deviceList;
    public final ConstraintLayout contentLayout;
    protected EditViewModel viewModel;
    protected EditActivity activity;
    public final MainHeaderBinding headerBinding;

    protected AbstractDeviceEditBinding(
            Object bindingComponent, View root, int localFieldCount, RecyclerView deviceList, ConstraintLayout contentLayout, MainHeaderBinding headerBinding) {
        super(bindingComponent, root, localFieldCount);
        this.deviceList = deviceList;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
    }

    public abstract void setViewModel(EditViewModel model);

    public abstract void setActivity(EditActivity activity);
}
