package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a dialog's title, message and content container. tvPushTime and tvPushTitle are both
 * TextViews, so only argument order tells them apart.
 */
public abstract class InfoDialogBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llPushEvent;
    @NonNull
    public final TextView tvPushTime;
    @NonNull
    public final TextView tvPushTitle;

    protected InfoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llPushEvent
            , TextView tvPushTime
            , TextView tvPushTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llPushEvent = llPushEvent;
        this.tvPushTime = tvPushTime;
        this.tvPushTitle = tvPushTitle;
    }
}
