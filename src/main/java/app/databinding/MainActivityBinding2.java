/*
 * Abstract holder for the main screen's views: header, content, footer and bottom areas, a drawer,
 * logo, list and progress widgets, plus three nested bindings for sub-layouts. A subclass supplies
 * every view through the constructor, which stores each in a final field. The subclass also
 * implements setViewModel and setActivity, and can keep those values in the protected viewModel
 * and activity fields so its binding code can read them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelia.activity.main.MainActivity;
import com.belnelia.viewmodel.main.MainViewModel;

import app.mode.EditMode;

public abstract class MainActivityBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageButton menuButton;
    /**
     * formLayout, listAdapter and orderingBinding are bindings rather than views, so their own
     * child views are reached through them and not through this class.
     */
    @NonNull
    public final MainViewModelBinding formLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final MainActivityBinding listAdapter;
    @NonNull
    public final ConstraintLayout emptyLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final SearchBarBinding orderingBinding;

    /**
     * The parameter order is fixed. There are five ConstraintLayout, two ImageButton and two
     * TextView parameters, so swapping two of the same type would compile but bind the wrong view
     * to a field.
     */
    protected MainActivityBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageButton backButton, Button actionButton, ImageButton menuButton,
                                   MainViewModelBinding formLayout, ConstraintLayout contentLayout,
                                   ConstraintLayout bottomLayout, DrawerLayout drawerLayout, ImageView logoImage,
                                   ConstraintLayout headerLayout, LinearLayout listContainer, MainActivityBinding listAdapter,
                                   ConstraintLayout emptyLayout, ProgressBar progressBar, ConstraintLayout footerLayout,
                                   RecyclerView recyclerView, TextView titleText, TextView subtitleText,
                                   SearchBarBinding orderingBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.menuButton = menuButton;
        this.formLayout = formLayout;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.drawerLayout = drawerLayout;
        this.logoImage = logoImage;
        this.headerLayout = headerLayout;
        this.listContainer = listContainer;
        this.listAdapter = listAdapter;
        this.emptyLayout = emptyLayout;
        this.progressBar = progressBar;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.orderingBinding = orderingBinding;
    }

    /**
     * Implementations receive the view model the layout reads from; the protected viewModel field
     * below is where a subclass can keep it for its binding pass.
     */
    public abstract void setViewModel(MainViewModel viewModel);

    /**
     * Same contract for the hosting activity, which a subclass can keep in the protected activity
     * field.
     */
    public abstract void setActivity(MainActivity activity);

    protected MainViewModel viewModel;
    protected MainActivity activity;
    protected EditMode screenState;
}
