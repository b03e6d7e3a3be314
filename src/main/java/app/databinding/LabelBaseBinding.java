/*
 * Base binding exposing one title text view and holding a protected list-item object for
 * subclasses; the view is set once by the subclass constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.calendar.PopupDialogFragment;

public abstract class LabelBaseBinding extends ViewDataBinding {
    public final android.widget.TextView titleView;
    protected PopupDialogFragment.ListItemObject viewModel;

    protected LabelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

}
