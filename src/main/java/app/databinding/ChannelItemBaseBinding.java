/*
 * Holds the views of a channel row for a data-binding layout, handed in once by a subclass
 * constructor and kept in public final fields: two buttons, two constraint layouts, a thumbnail
 * and three text views. The view model and presenter are set only through the abstract setters
 * that a subclass implements. The getters return whatever those setters left in the protected
 * fields, so they give null until a setter has stored a value.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ChannelItemBaseBinding extends ViewDataBinding {

    /**
     * The subclass passes the views it has already found in the inflated layout, and each is
     * stored unchanged. A wrong argument order would put a view in the wrong field, because
     * several parameters share a type.
     */
    protected ChannelItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button addButton
        , android.widget.Button cancelButton
        , androidx.constraintlayout.widget.ConstraintLayout leftLayout
        , androidx.constraintlayout.widget.ConstraintLayout rightLayout
        , android.widget.ImageView thumbnail
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.cancelButton = cancelButton;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
    public abstract void setViewModel(@Nullable app.devicelist.ChannelSelectItemViewModel viewModel);
    @Nullable
    public app.devicelist.ChannelSelectItemViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setPresenter(@Nullable app.devicelist.DeviceListAdapter presenter);
    @Nullable
    public app.devicelist.DeviceListAdapter getPresenter() {
        return mPresenter;
    }

    protected app.devicelist.ChannelSelectItemViewModel mViewModel;
    protected app.devicelist.DeviceListAdapter mPresenter;
    protected app.model.ListItem.HeaderDeviceItem mCallbacks;
    public final android.widget.Button addButton;
    public final android.widget.Button cancelButton;
    public final androidx.constraintlayout.widget.ConstraintLayout leftLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout rightLayout;
    public final android.widget.ImageView thumbnail;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView footerText;
}
