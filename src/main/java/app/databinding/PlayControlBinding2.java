package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.play.PlayActivity;
import com.belnelia.common.AutoFitButton;

/**
 * PTZ and zoom buttons plus the nested playControls binding. State is changed only through the
 * abstract setters, which subclasses turn into rebinds.
 */
public abstract class PlayControlBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageButton btnPtzUp;
    @NonNull
    public final ImageButton btnPtzDown;
    @NonNull
    public final ImageButton btnPtzLeft;
    @NonNull
    public final ImageButton btnPtzRight;
    @NonNull
    public final AutoFitButton btnPtzHome;
    @NonNull
    public final ImageButton btnPtzClose;
    @NonNull
    public final ImageButton btnZoomIn;
    @NonNull
    public final ImageButton btnZoomOut;
    @NonNull
    public final PlayControlsBaseBinding playControls;
    /**
     * These hold the last values set; subclasses read them in executeBindings.
     */
    protected boolean isPlaying;
    protected boolean isMuted;
    protected boolean isFullscreen;
    protected boolean isPtzEnabled;
    protected PlayActivity activity;

    protected PlayControlBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton btnPtzUp
        , ImageButton btnPtzDown
        , ImageButton btnPtzLeft
        , ImageButton btnPtzRight
        , AutoFitButton btnPtzHome
        , ImageButton btnPtzClose
        , ImageButton btnZoomIn
        , ImageButton btnZoomOut
        , PlayControlsBaseBinding playControls
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPtzUp = btnPtzUp;
        this.btnPtzDown = btnPtzDown;
        this.btnPtzLeft = btnPtzLeft;
        this.btnPtzRight = btnPtzRight;
        this.btnPtzHome = btnPtzHome;
        this.btnPtzClose = btnPtzClose;
        this.btnZoomIn = btnZoomIn;
        this.btnZoomOut = btnZoomOut;
        this.playControls = playControls;
    }

    /**
     * Implementations store the value, mark its dirty bit and request a rebind.
     */
    public abstract void setIsPlaying(boolean IsPlaying);

    public abstract void setIsMuted(boolean IsMuted);

    public abstract void setIsFullscreen(boolean IsFullscreen);

    public abstract void setIsPtzEnabled(boolean IsPtzEnabled);

    public abstract void setActivity(@Nullable PlayActivity activity);

}
