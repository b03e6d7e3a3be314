/*
 * Holds the views of a toolbar layout for a concrete binding to supply: one ConstraintLayout
 * container, eight image buttons and two text views. They are public final fields, set once by the
 * constructor and never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
    public final ConstraintLayout layToolbar;

    public final ImageButton btnBack;

    public final ImageButton ibEmpty;

    public final ImageButton ibLayout1x1;

    public final ImageButton ibLayout2x2;

    public final ImageButton ibLayout3x3;

    public final ImageButton ibLayout4x4;

    public final ImageButton ibSaveLayout;

    public final TextView tvTitle;

    public final TextView tvPageNum;

    /**
     * Parameters are positional: the container comes first, then the back button and the other
     * image buttons, and the two text views come last.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout layToolbar, ImageButton btnBack, ImageButton ibEmpty, ImageButton ibLayout1x1, ImageButton ibLayout2x2, ImageButton ibLayout3x3, ImageButton ibLayout4x4, ImageButton ibSaveLayout, TextView tvTitle, TextView tvPageNum) {
        super( _bindingComponent, _root, _localFieldCount);
        this.layToolbar = layToolbar;
        this.btnBack = btnBack;
        this.ibEmpty = ibEmpty;
        this.ibLayout1x1 = ibLayout1x1;
        this.ibLayout2x2 = ibLayout2x2;
        this.ibLayout3x3 = ibLayout3x3;
        this.ibLayout4x4 = ibLayout4x4;
        this.ibSaveLayout = ibSaveLayout;
        this.tvTitle = tvTitle;
        this.tvPageNum = tvPageNum;

    }

}
