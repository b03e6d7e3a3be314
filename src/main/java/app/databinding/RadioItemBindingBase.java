/*
 * Holds a radio row's RadioButton and label TextView plus a ListCheckItemObject model field for a
 * subclass to bind; the constructor passes the component, root view and observed-field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.calendar.PopupDialogFragment;

public abstract class RadioItemBindingBase extends ViewDataBinding
{
    public final RadioButton radioButton;
    public final TextView labelText;
    protected PopupDialogFragment.ListCheckItemObject mRadioModel;
    
    protected RadioItemBindingBase(final Object o, final View view, final int n, final RadioButton radioButton, final TextView labelText)
    {
        super(o, view, n);
        this.radioButton = radioButton;
        this.labelText = labelText;
    }
}
