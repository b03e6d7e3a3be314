/*
 * Holds typed references to a two-option radio layout: two radio buttons, the ConstraintLayout
 * around each, and a label. It declares no variables and binds no values; the constructor only
 * stores, by position, the views a subclass passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RadioOptionsBinding extends ViewDataBinding {
    public final RadioButton rbFirst;
    public final RadioButton rbSecond;
    public final ConstraintLayout layoutFirst;
    public final ConstraintLayout layoutSecond;
    public final TextView tvLabel;

    protected RadioOptionsBinding(Object bindingComponent, View root, int localFieldCount, RadioButton rbFirst, RadioButton rbSecond, ConstraintLayout clFirst, ConstraintLayout clSecond, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.rbFirst = rbFirst;
        this.rbSecond = rbSecond;
        this.layoutFirst = clFirst;
        this.layoutSecond = clSecond;
        this.tvLabel = textView;
    }
}
