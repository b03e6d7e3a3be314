package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a set of eight image buttons. Subclasses map each playButton field to a view, and that
 * mapping need not follow layout order.
 */
public abstract class PlayControlsBaseBinding extends ViewDataBinding {
    public final android.widget.ImageButton playButton1;
    public final android.widget.ImageButton playButton2;
    public final android.widget.ImageButton playButton3;
    public final android.widget.ImageButton playButton4;
    public final android.widget.ImageButton playButton5;
    public final android.widget.ImageButton playButton6;
    public final android.widget.ImageButton playButton7;
    public final android.widget.ImageButton playButton8;
    /**
     * Set through setActivity. PlayControlsBinding4 uses it to route touches on the buttons.
     */
    protected com.belnelia.activity.play.PlayActivity activity;

    protected PlayControlsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton playButton1
        , android.widget.ImageButton playButton2
        , android.widget.ImageButton playButton3
        , android.widget.ImageButton playButton4
        , android.widget.ImageButton playButton5
        , android.widget.ImageButton playButton6
        , android.widget.ImageButton playButton7
        , android.widget.ImageButton playButton8
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton1 = playButton1;
        this.playButton2 = playButton2;
        this.playButton3 = playButton3;
        this.playButton4 = playButton4;
        this.playButton5 = playButton5;
        this.playButton6 = playButton6;
        this.playButton7 = playButton7;
        this.playButton8 = playButton8;
    }
    /**
     * PlayControlsBinding4 requests a rebind here, so the button touch listeners follow the new
     * activity.
     */
    public abstract void setActivity(com.belnelia.activity.play.PlayActivity Activity);

}
