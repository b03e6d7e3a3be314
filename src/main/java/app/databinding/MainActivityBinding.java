/*
 * Abstract binding base for the main screen. It holds the two buttons, two dividers and six text
 * views that a subclass passes in, plus protected activity and viewModel fields filled by the
 * subclass's setters. MainActivityBindingImpl implements both setters and routes clicks on these
 * views to the activity or to the view model.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.main.MainActivity;
import com.belnelia.viewmodel.main.MainViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {

    protected MainActivity activity;
    protected MainViewModel viewModel;

    public final Button btnFirst;
    public final Button btnSecond;
    public final View divider1;
    public final View divider2;
    public final TextView txtFirst;
    public final TextView txtSecond;
    public final TextView txtThird;
    public final TextView txtFourth;
    public final TextView txtFifth;
    public final TextView txtSixth;


    /**
     * viewNum is handed to ViewDataBinding as its count of observable field slots;
     * MainActivityBindingImpl passes 1 for its LiveData.
     */
    protected MainActivityBinding(Object component
            , View view
            , int viewNum
            , Button btnFirst
            , Button btnSecond
            , View divider1
            , View divider2
            , TextView txtFirst
            , TextView txtSecond
            , TextView txtThird
            , TextView txtFourth
            , TextView txtFifth
            , TextView txtSixth
    ) {
        super(component, view, viewNum);
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.txtFirst = txtFirst;
        this.txtSecond = txtSecond;
        this.txtThird = txtThird;
        this.txtFourth = txtFourth;
        this.txtFifth = txtFifth;
        this.txtSixth = txtSixth;

    }

    public abstract void setActivity(MainActivity activity);

    public abstract void setViewModel(MainViewModel viewModel);
}
