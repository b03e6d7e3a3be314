package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * A toolbar binding with no variables of its own. Every field is a final view reference set once
 * by the constructor.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    public final ConstraintLayout layToolbar;

    public final ImageButton btnBack;

    public final ImageButton btnCapture;

    public final ImageButton btnRecord;

    public final ImageButton btnMute;

    public final ImageButton btnZoomIn;

    public final ImageButton btnZoomOut;

    public final ImageButton btnSnapshot;

    public final TextView tvTitle;

    public final TextView tvTime;

    /**
     * Arguments are stored in the order they are declared, and _localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout layToolbar, ImageButton btnBack, ImageButton btnCapture, ImageButton btnRecord, ImageButton btnMute, ImageButton btnZoomIn, ImageButton btnZoomOut, ImageButton btnSnapshot, TextView tvTitle, TextView tvTime) {
        super( _bindingComponent, _root, _localFieldCount);
        this.layToolbar = layToolbar;
        this.btnBack = btnBack;
        this.btnCapture = btnCapture;
        this.btnRecord = btnRecord;
        this.btnMute = btnMute;
        this.btnZoomIn = btnZoomIn;
        this.btnZoomOut = btnZoomOut;
        this.btnSnapshot = btnSnapshot;
        this.tvTitle = tvTitle;
        this.tvTime = tvTime;

    }

}
