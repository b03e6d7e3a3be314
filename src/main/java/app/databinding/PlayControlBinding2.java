/*
 * Declares the view references and state for a playback control panel: zoom, focus and PTZ buttons
 * plus the nested layPtzPan binding, four boolean flags and the PlayActivity that receives input.
 * Three of the flags have getters here; dewarpEnabled and activity are left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.play.PlayActivity;
import com.belnelia.common.AutoFitButton;

/**
 * PTZ and zoom buttons plus the nested layPtzPan binding. State is changed only through the
 * abstract setters, which subclasses turn into rebinds.
 */
public abstract class PlayControlBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageButton ivZoomIn;
    @NonNull
    public final ImageButton ivZoomOut;
    @NonNull
    public final ImageButton btnNear;
    @NonNull
    public final ImageButton btnFar;
    @NonNull
    public final AutoFitButton btnPtzHome;
    @NonNull
    public final ImageButton btnPtzClose;
    @NonNull
    public final ImageButton btnZoomIn;
    @NonNull
    public final ImageButton btnZoomOut;
    @NonNull
    public final PlayControlsBaseBinding layPtzPan;
    /**
     * The four flags start false and the activity starts null until a setter runs. In the
     * subclass, irisLevel, zoomLevel, dewarpEnabled and focusLevel together decide which buttons
     * are visible.
     */
    protected boolean irisLevel;
    protected boolean zoomLevel;
    protected boolean dewarpEnabled;
    protected boolean focusLevel;
    protected PlayActivity activity;

    protected PlayControlBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton ivZoomIn
        , ImageButton ivZoomOut
        , ImageButton btnNear
        , ImageButton btnFar
        , AutoFitButton btnPtzHome
        , ImageButton btnPtzClose
        , ImageButton btnZoomIn
        , ImageButton btnZoomOut
        , PlayControlsBaseBinding layPtzPan
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivZoomIn = ivZoomIn;
        this.ivZoomOut = ivZoomOut;
        this.btnNear = btnNear;
        this.btnFar = btnFar;
        this.btnPtzHome = btnPtzHome;
        this.btnPtzClose = btnPtzClose;
        this.btnZoomIn = btnZoomIn;
        this.btnZoomOut = btnZoomOut;
        this.layPtzPan = layPtzPan;
    }

    public abstract void setIrisLevel(boolean IrisLevel);

    public abstract void setZoomLevel(boolean ZoomLevel);

    public abstract void setDewarpEnabled(boolean DewarpEnabled);

    public abstract void setFocusLevel(boolean FocusLevel);

    /**
     * activity may be null, in which case the subclass detaches its touch listeners.
     */
    public abstract void setActivity(@Nullable PlayActivity activity);

    /**
     * These getters are plain reads of the stored flags: they trigger no rebind and return false
     * before any setter has run.
     */
    public boolean getZoomLevel() {
        return zoomLevel;
    }

    public boolean getFocusLevel() {
        return focusLevel;
    }

    public boolean getIrisLevel() {
        return irisLevel;
    }

}
