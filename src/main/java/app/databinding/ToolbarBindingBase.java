/*
 * Declares the toolbar layout's nine image buttons, two constraint layouts and divider, along with
 * six boolean toggles whose setters each concrete binding must implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBindingBase extends ViewDataBinding {
    public final ImageButton button1;
    public final ImageButton button2;
    public final ImageButton btnCapture;
    public final ImageButton button4;
    public final ImageButton btnOriginal;
    public final ImageButton button6;
    public final ImageButton button7;
    public final ImageButton btnRecord;
    public final ImageButton button9;
    public final ConstraintLayout panelLayout;
    public final ConstraintLayout bottomLayout;
    public final View divider;

    /**
     * Each toggle is false until its setter runs; what each one controls is left to the subclass.
     */
    protected boolean toggle1;
    protected boolean toggle2;
    protected boolean toggle3;
    protected boolean toggle4;
    protected boolean toggle5;
    protected boolean toggle6;

    /**
     * The int is passed to ViewDataBinding as its local field count. The buttons are stored in the
     * order given, with b3 as btnCapture, b5 as btnOriginal and b8 as btnRecord.
     */
    protected ToolbarBindingBase(Object component, View root, int index, ImageButton b1, ImageButton b2, ImageButton b3, ImageButton b4, ImageButton b5, ImageButton b6, ImageButton b7, ImageButton b8, ImageButton b9, ConstraintLayout panel, ConstraintLayout bottom, View divider) {
        super(component, root, index);
        this.button1 = b1;
        this.button2 = b2;
        this.btnCapture = b3;
        this.button4 = b4;
        this.btnOriginal = b5;
        this.button6 = b6;
        this.button7 = b7;
        this.btnRecord = b8;
        this.button9 = b9;
        this.panelLayout = panel;
        this.bottomLayout = bottom;
        this.divider = divider;
    }

    public abstract void setToggle1(boolean bl);

    public abstract void setToggle2(boolean bl);

    public abstract void setToggle3(boolean bl);

    public abstract void setToggle4(boolean bl);

    public abstract void setToggle5(boolean bl);

    public abstract void setToggle6(boolean bl);
}
