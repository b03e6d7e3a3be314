/*
 * Abstract binding base for a list item with ten views passed in by a subclass. They include a
 * ProgressBar, result text views, a warning Button and nested layouts, alongside a protected
 * ScanItem.ChildScanItem field for the item's data. No setter or binding logic is declared here.
 * The constructor hands the field count to ViewDataBinding and stores each view in the field with
 * the matching name.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model.ScanItem;

public abstract class ProgressItemBinding extends ViewDataBinding {
    public final TextView evDdns;

    public final TextView textSecond;

    public final ConstraintLayout itemLayout;

    public final Button ivWarning;

    public final LinearLayout layIpsearch;

    public final ConstraintLayout layResult;

    public final TextView textThird;

    public final ProgressBar pbLoading;

    public final TextView tvResult;

    public final TextView tvResultMsg;

    protected ScanItem.ChildScanItem viewModel;

    protected ProgressItemBinding(Object component, View view, int localFieldCount, TextView evDdns, TextView textSecond, ConstraintLayout itemLayout
            , Button ivWarning, LinearLayout layIpsearch, ConstraintLayout layResult, TextView textThird, ProgressBar pbLoading
            , TextView tvResult, TextView tvResultMsg) {
        super(component, view, localFieldCount);
        this.evDdns = evDdns;
        this.textSecond = textSecond;
        this.itemLayout = itemLayout;
        this.ivWarning = ivWarning;
        this.layIpsearch = layIpsearch;
        this.layResult = layResult;
        this.textThird = textThird;
        this.pbLoading = pbLoading;
        this.tvResult = tvResult;
        this.tvResultMsg = tvResultMsg;
    }

}
