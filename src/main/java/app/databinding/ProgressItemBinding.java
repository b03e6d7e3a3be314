package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.ScanItem;

/**
 * Abstract base for a scan progress row. It holds ten view references and a ChildScanItem
 * variable, and declares no setter.
 */
public abstract class ProgressItemBinding extends ViewDataBinding {
    public final TextView textFirst;

    public final TextView textSecond;

    public final ConstraintLayout layoutFirst;

    public final Button buttonFirst;

    public final LinearLayout layoutSecond;

    public final ConstraintLayout layoutThird;

    public final TextView textThird;

    public final ProgressBar progressBar;

    public final TextView textFourth;

    public final TextView textFifth;

    protected ScanItem.ChildScanItem viewModel;

    /**
     * localFieldCount is handed to ViewDataBinding as the number of observed fields the subclass
     * tracks.
     */
    protected ProgressItemBinding(Object component, View view, int localFieldCount, TextView textFirst, TextView textSecond, ConstraintLayout layoutFirst
            , Button buttonFirst, LinearLayout layoutSecond, ConstraintLayout layoutThird, TextView textThird, ProgressBar progressBar
            , TextView textFourth, TextView textFifth) {
        super(component, view, localFieldCount);
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.layoutFirst = layoutFirst;
        this.buttonFirst = buttonFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.textThird = textThird;
        this.progressBar = progressBar;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
    }

}
