/*
 * Holds references to a settings row's views (a confirm button, a check box, an icon, three text
 * views, two dividers and their container layouts) for a subclass to bind. It declares no bound
 * variables and no abstract setters, so it adds nothing beyond storing what its constructor
 * receives.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBindingBase extends ViewDataBinding
{
    public final Button confirmButton;
    public final CheckBox checkBox;
    public final ConstraintLayout headerLayout;
    public final ImageView iconView;
    public final ConstraintLayout contentLayout;
    public final LinearLayout rowLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final View dividerTop;
    public final View dividerBottom;
    
    /**
     * The first three arguments go straight to ViewDataBinding; the views follow in the same order
     * as the fields that store them.
     */
    protected SettingsBindingBase(final Object o, final View view, final int n, final Button confirmButton, final CheckBox checkBox, final ConstraintLayout headerLayout, final ImageView iconView, final ConstraintLayout contentLayout, final LinearLayout rowLayout, final TextView titleText, final TextView subtitleText, final TextView valueText, final View dividerTop, final View dividerBottom)
    {
        super(o, view, n);
        this.confirmButton = confirmButton;
        this.checkBox = checkBox;
        this.headerLayout = headerLayout;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.rowLayout = rowLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }
}
