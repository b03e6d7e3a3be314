/*
 * Base binding for an eight-direction control pad: each arrow ImageButton is a public final field
 * set once by the subclass constructor, and the protected activity field holds the PlayActivity
 * that setActivity supplies.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlayControlsBaseBinding extends ViewDataBinding {
    public final android.widget.ImageButton btnLeftUp;
    public final android.widget.ImageButton btnUp;
    public final android.widget.ImageButton btnRightUp;
    public final android.widget.ImageButton btnLeft;
    public final android.widget.ImageButton btnDown;
    public final android.widget.ImageButton btnRight;
    public final android.widget.ImageButton btnLeftDown;
    public final android.widget.ImageButton btnRightDown;
    /**
     * Read by PlayControlsBinding4 when binding, so the buttons' touch handling calls into
     * whichever activity was last set.
     */
    protected com.belnelia.activity.play.PlayActivity activity;

    protected PlayControlsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton btnLeftUp
        , android.widget.ImageButton btnUp
        , android.widget.ImageButton btnRightUp
        , android.widget.ImageButton btnLeft
        , android.widget.ImageButton btnDown
        , android.widget.ImageButton btnRight
        , android.widget.ImageButton btnLeftDown
        , android.widget.ImageButton btnRightDown
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeftUp = btnLeftUp;
        this.btnUp = btnUp;
        this.btnRightUp = btnRightUp;
        this.btnLeft = btnLeft;
        this.btnDown = btnDown;
        this.btnRight = btnRight;
        this.btnLeftDown = btnLeftDown;
        this.btnRightDown = btnRightDown;
    }
    /**
     * PlayControlsBinding4 stores the activity here and requests a rebind so the buttons' touch
     * handling follows it.
     */
    public abstract void setActivity(com.belnelia.activity.play.PlayActivity Activity);

}
