/*
 * Base binding for one event row. It keeps the icon, title, subtitle and time views that a
 * subclass passes in. It declares setters for the row's item data and its click listener, whose
 * values go into the two protected fields for a subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.PushListItem;
import ui.push.PushListAdapter;

public abstract class AbstractEventItemBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView timeText;
    protected PushListItem.ChildPushItem detailModel;
    protected PushListAdapter.PushItemListener eventModel;

    protected AbstractEventItemBinding(Object bindingComponent, View root, int localFieldCount,
                                       ImageView iconImage, TextView titleText, TextView subtitleText, TextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }

    public abstract void setEventModel(PushListAdapter.PushItemListener eventModel);

    public abstract void setDetailModel(PushListItem.ChildPushItem detailModel);
}
