/*
 * Holds the view references for editing a channel layout's name and channel list, including a
 * nested MainHeaderBinding, plus one MyChannelEditViewModel variable. A generated subclass
 * supplies the views through the constructor, which forwards component, root view and
 * observed-field count to ViewDataBinding, and must implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelia.viewmodel.edit.MyChannelEditViewModel;

public abstract class MyChannelEditBindingBase extends ViewDataBinding
{
    public final Button confirmButton;
    public final Button btnClear;
    public final ConstraintLayout topLayout;
    public final ConstraintLayout bottomLayout;
    public final EditText evlayoutName;
    public final View divider;
    /**
     * A binding for an included layout rather than a plain view; it is stored as received and any
     * binding work on it is left to the subclass.
     */
    public final MainHeaderBinding channelHeader;
    public final RecyclerView channelList;
    public final View bottomDivider;
    protected MyChannelEditViewModel mChannelEditViewModel;
    
    protected MyChannelEditBindingBase(final Object o, final View view, final int n, final Button confirmButton, final Button btnClear, final ConstraintLayout topLayout, final ConstraintLayout bottomLayout, final EditText evlayoutName, final View divider, final MainHeaderBinding channelHeader, final RecyclerView channelList, final View bottomDivider)
    {
        super(o, view, n);
        this.confirmButton = confirmButton;
        this.btnClear = btnClear;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.evlayoutName = evlayoutName;
        this.divider = divider;
        this.channelHeader = channelHeader;
        this.channelList = channelList;
        this.bottomDivider = bottomDivider;
    }
    
    public abstract void setViewModel(final MyChannelEditViewModel p0);
}
