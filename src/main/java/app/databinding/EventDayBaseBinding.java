/*
 * Holds the day text, event dot and today marker of a calendar day cell in public final fields.
 * eventDot and todayMarker are both plain View, so only argument order tells them apart.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EventDayBaseBinding extends ViewDataBinding {

    protected EventDayBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView dayText
        , android.view.View eventDot
        , android.view.View todayMarker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayText = dayText;
        this.eventDot = eventDot;
        this.todayMarker = todayMarker;
    }
    public final android.widget.TextView dayText;
    public final android.view.View eventDot;
    public final android.view.View todayMarker;
}
