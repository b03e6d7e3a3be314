/*
 * Holds the views of a bookmark row and the TimelineData it shows. The concrete binding fills them
 * in from its view array.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import model.TimelineData;

public abstract class BookmarkItemBindingBase extends ViewDataBinding {
    public final CheckBox bookmarkCheck;
    public final ImageView icon;
    public final TextView nameText;
    public final TextView deviceNameText;
    public final TextView channelText;
    public final TextView timeText;

    /**
     * Set by the subclass's setItem; null until a caller provides one.
     */
    protected TimelineData item;

    /**
     * The parameter order (channel, then device name, then name) is what the subclass relies on
     * when it casts its slots. Swapping them would put each text view into the wrong field.
     */
    protected BookmarkItemBindingBase(Object bindingComponent, View root, int localFieldCount, CheckBox checkbox, ImageView icon, TextView channel, TextView deviceName, TextView name, TextView time) {
        super(bindingComponent, root, localFieldCount);
        this.bookmarkCheck = checkbox;
        this.icon = icon;
        this.channelText = channel;
        this.deviceNameText = deviceName;
        this.nameText = name;
        this.timeText = time;
    }
}
