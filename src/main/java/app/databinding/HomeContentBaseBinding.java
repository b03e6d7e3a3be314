package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HomeContentBaseBinding extends ViewDataBinding {

    /**
     * layoutTop and layoutBottom, and also layoutMiddle and layoutFooter, share types. The order
     * must match or views bind to the wrong fields without a compile error.
     */
    protected HomeContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button actionButton
        , androidx.constraintlayout.widget.ConstraintLayout layoutTop
        , android.widget.LinearLayout layoutMiddle
        , androidx.constraintlayout.widget.ConstraintLayout layoutBottom
        , android.widget.ImageView imageView
        , android.widget.LinearLayout layoutFooter
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.imageView = imageView;
        this.layoutFooter = layoutFooter;
        this.titleText = titleText;
    }
    public final android.widget.Button actionButton;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutTop;
    public final android.widget.LinearLayout layoutMiddle;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutBottom;
    public final android.widget.ImageView imageView;
    public final android.widget.LinearLayout layoutFooter;
    public final android.widget.TextView titleText;
}
