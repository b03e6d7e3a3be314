package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.main.MainActivity;
import com.belnelia.common.AutoFitButton;
import com.belnelia.viewmodel.main.MainViewModel;

/**
 * Base for a layout with top and bottom bars. btnSetup, btnLive and btnSearch are AutoFitButton
 * while btnMenu is a plain Button, so a subclass must cast each slot to the matching type.
 * viewModel and activity are set through the abstract setters.
 */
public abstract class MainActivityBinding5 extends ViewDataBinding {
    protected MainViewModel viewModel;
    protected MainActivity activity;
    @NonNull
    public final AutoFitButton btnSetup;
    @NonNull
    public final AutoFitButton btnLive;
    @NonNull
    public final Button btnMenu;
    @NonNull
    public final AutoFitButton btnSearch;
    @NonNull
    public final ConstraintLayout layoutTop;
    @NonNull
    public final ConstraintLayout layoutBottom;

    protected MainActivityBinding5(Object _bindingComponent, View _root, int _localFieldCount
            , AutoFitButton btnSetup
            , AutoFitButton btnLive
            , Button btnMenu
            , AutoFitButton btnSearch
            , ConstraintLayout layoutTop
            , ConstraintLayout layoutBottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSetup = btnSetup;
        this.btnLive = btnLive;
        this.btnMenu = btnMenu;
        this.btnSearch = btnSearch;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    public abstract void setActivity(@Nullable MainActivity activity);
}
