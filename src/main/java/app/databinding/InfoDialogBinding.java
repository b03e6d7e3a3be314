package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a dialog's title, message and content container. tvTitle and tvMessage are both
 * TextViews, so only argument order tells them apart.
 */
public abstract class InfoDialogBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvMessage;

    protected InfoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout layoutContent
            , TextView tvTitle
            , TextView tvMessage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContent = layoutContent;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
    }
}
