/*
 * Keeps the icon and count text of an event-count row in public final fields, filled once from the
 * views a subclass constructor finds in its layout.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EventCountBaseBinding extends ViewDataBinding {

    protected EventCountBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.countText = countText;
    }
    public final android.widget.ImageView icon;
    public final android.widget.TextView countText;
}
