package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.model.ListItem;

/**
 * Base binding of one header row of the device edit list (item_edit_list_header): the delete
 * button, the name, and the channel-select, edit and drag buttons.
 */
public abstract class HeaderButtonsBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnDelete;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final Button fourthButton;

    protected ListItem.HeaderDeviceItem mItem;
    protected boolean mFirstFlag;
    protected boolean mSecondFlag;

    protected HeaderButtonsBinding(Object bindingComponent, View root, int localFieldCount,
            ImageButton btnDelete, TextView summaryText, Button firstButton, Button thirdButton, Button fourthButton) {
        super(bindingComponent, root, localFieldCount);
        this.btnDelete = btnDelete;
        this.summaryText = summaryText;
        this.firstButton = firstButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    public ListItem.HeaderDeviceItem getItem() {
        return mItem;
    }

    public boolean getFirstFlag() {
        return mFirstFlag;
    }

    public boolean getSecondFlag() {
        return mSecondFlag;
    }

    public abstract void setItem(ListItem.HeaderDeviceItem item);

    /** True while one camera group is opened on its own (the edit screen's search mode). */
    public abstract void setFirstFlag(boolean firstFlag);

    /** True for a camera group header (NWC), false for a device header. */
    public abstract void setSecondFlag(boolean secondFlag);
}
