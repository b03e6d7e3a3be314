/*
 * Holds direct references to the views of a dialog layout (three buttons, a content container and
 * a message text) so callers can reach them without view lookups. A concrete subclass passes the
 * views in through the constructor and implements setViewModel; this class binds nothing itself.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callback.ScanAdapter;
import app.model.ScanItem;

import com.belnelia.common.AutoFitButton;

public abstract class ConfirmDialogBinding extends ViewDataBinding {

    @NonNull
    public final AutoFitButton confirmButton;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView messageView;
    /**
     * Typed ScanAdapter, and null until a subclass's setViewModel stores a value; handler below
     * has no setter in this class.
     */
    protected ScanAdapter viewModel;
    protected ScanItem.HeaderScanItem handler;

    protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AutoFitButton confirmButton
        , Button negativeButton
        , Button positiveButton
        , ConstraintLayout contentLayout
        , TextView messageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.contentLayout = contentLayout;
        this.messageView = messageView;
    }

    public abstract void setViewModel(@Nullable ScanAdapter viewModel);

}
