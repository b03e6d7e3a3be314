/*
 * Base binding for a header with a back button and a title; a subclass constructor passes both
 * views in, and they stay fixed as public final fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BackHeaderBaseBinding extends ViewDataBinding {
    public final android.widget.Button backButton;
    public final android.widget.TextView titleText;

    protected BackHeaderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backButton
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
    }

}
