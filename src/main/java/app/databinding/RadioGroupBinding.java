/*
 * Abstract holder for a layout with a button, a frame and a radio group. A subclass locates the
 * views and passes them in, and the constructor stores each in a final field for direct access.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioGroupBinding extends ViewDataBinding {

    @NonNull
    public final Button button;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final RadioGroup radioGroup;

    protected RadioGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                Button button, FrameLayout frameLayout, RadioGroup radioGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.frameLayout = frameLayout;
        this.radioGroup = radioGroup;
    }
}
