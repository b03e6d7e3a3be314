/*
 * Declares the views of the scan screen, from the included header binding to the manual entry form
 * (device id field, password layout and field, submit button) and the result text. It also
 * declares the view model, activity and mode variables. The concrete binding casts each slot of
 * its view array to these types and passes them in constructor order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belnelia.activity.register.scan.ScanActivity;
import com.belnelia.viewmodel.register.ScanViewModel;

import app.mode.EditMode;

public abstract class ScanBindingBase extends ViewDataBinding {
    public final EditText deviceIdEdit;
    public final TextInputEditText passwordEdit;
    /**
     * This is an included layout's binding, not a view. The subclass forwards the lifecycle owner,
     * invalidation and pending checks to it.
     */
    public final AbstractMethodListBinding headerBinding;
    public final ConstraintLayout contentLayout;
    public final RecyclerView listView;
    public final Button submitButton;
    public final ConstraintLayout submitLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextInputLayout passwordLayout;
    public final TextView headerText;
    public final TextView resultText;
    public final View divider;

    /**
     * Set in the subclass through setVariable ids 75, 5 and 15; null until then.
     */
    protected ScanViewModel viewModel;
    protected ScanActivity activity;
    protected EditMode mode;

    /**
     * The parameter order must match the casts in the subclass constructor. The viewAddHeader
     * parameter is stored as headerBinding.
     */
    protected ScanBindingBase(Object bindingComponent, View root, int localFieldCount, EditText deviceIdEdit, TextInputEditText passwordEdit, AbstractMethodListBinding viewAddHeader, ConstraintLayout contentLayout, RecyclerView listView, Button submitButton, ConstraintLayout submitLayout, SwipeRefreshLayout swipeRefresh, TextInputLayout passwordLayout, TextView headerText, TextView resultText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.deviceIdEdit = deviceIdEdit;
        this.passwordEdit = passwordEdit;
        this.headerBinding = viewAddHeader;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.submitButton = submitButton;
        this.submitLayout = submitLayout;
        this.swipeRefresh = swipeRefresh;
        this.passwordLayout = passwordLayout;
        this.headerText = headerText;
        this.resultText = resultText;
        this.divider = divider;
    }

    public abstract void setActivity(ScanActivity scanActivity);

    public abstract void setViewModel(ScanViewModel scanViewModel);
}
