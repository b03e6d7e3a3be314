/*
 * Base binding for an event row that exposes an arrow ImageView and three TextViews for channel
 * name, event time and event type, stored once through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EventItemBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final TextView tvChannelName;
    @NonNull
    public final TextView tvEventTime;
    @NonNull
    public final TextView tvEventType;

    /**
     * The three TextView parameters share a type, so only their order tells them apart; a subclass
     * must pass channel name, then time, then type.
     */
    protected EventItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivArrow
            , TextView tvChannelName
            , TextView tvEventTime
            , TextView tvEventType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.tvChannelName = tvChannelName;
        this.tvEventTime = tvEventTime;
        this.tvEventType = tvEventType;
    }
}
