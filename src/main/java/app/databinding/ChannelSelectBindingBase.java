/*
 * Holds the views of a channel selection row (auto-fit title, icon, status text, divider and the
 * layouts around them) plus three bound variables for a generated subclass to fill. The
 * constructor hands the binding component, root view and observed-field count to ViewDataBinding,
 * then stores each view in its field; setSelectionState is the only abstract method.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.devicelist.ChannelSelectItemViewModel;
import app.devicelist.DeviceListAdapter;
import app.model.ListItem;

import com.belnelia.common.AutoFitTextView;

public abstract class ChannelSelectBindingBase extends ViewDataBinding
{
    public final AutoFitTextView titleText;
    public final LinearLayout contentLayout;
    public final ConstraintLayout leftLayout;
    public final ConstraintLayout rightLayout;
    public final View divider;
    public final ImageView iconImage;
    public final TextView statusText;
    /**
     * Set and read by subclasses; this class declares a setter only for mSelectionState, and none
     * for mChannelViewModel or mChannelItem.
     */
    protected DeviceListAdapter mChannelViewModel;
    protected ListItem.ChildChannelItem mChannelItem;
    protected ChannelSelectItemViewModel mSelectionState;
    
    protected ChannelSelectBindingBase(final Object o, final View view, final int n, final AutoFitTextView titleText, final LinearLayout contentLayout, final ConstraintLayout leftLayout, final ConstraintLayout rightLayout, final View divider, final ImageView iconImage, final TextView statusText)
    {
        super(o, view, n);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.divider = divider;
        this.iconImage = iconImage;
        this.statusText = statusText;
    }
    
    public abstract void setSelectionState(final ChannelSelectItemViewModel p0);
}
