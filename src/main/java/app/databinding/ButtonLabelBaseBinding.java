/*
 * Base binding exposing a button and a text label as public final fields, set once by a subclass
 * constructor after ViewDataBinding is initialized.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonLabelBaseBinding extends ViewDataBinding {
    public final android.widget.Button button;
    public final android.widget.TextView label;

    protected ButtonLabelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button button
        , android.widget.TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.label = label;
    }

}
