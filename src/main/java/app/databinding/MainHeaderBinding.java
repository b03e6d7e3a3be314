/*
 * Declares the views of a main screen header: back, search and btnTwo buttons, a title, two
 * layouts, and the nested SearchBarBinding for the included search bar. It holds references only;
 * the concrete subclass resolves them, observes the nested binding and drives rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MainHeaderBinding extends ViewDataBinding {

    @NonNull
    public final Button btnBack;
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final Button btnTwo;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout mainMenu;
    @NonNull
    public final SearchBarBinding headerSearch;
    @NonNull
    public final TextView tvEditTitle;

    protected MainHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnBack
        , Button btnSearch
        , Button btnTwo
        , ConstraintLayout rootLayout
        , ConstraintLayout mainMenu
        , SearchBarBinding headerSearch
        , TextView tvEditTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnSearch = btnSearch;
        this.btnTwo = btnTwo;
        this.rootLayout = rootLayout;
        this.mainMenu = mainMenu;
        // headerSearch is a binding object, not a view, and the search bar's own views are reached
        // through it.
        this.headerSearch = headerSearch;
        this.tvEditTitle = tvEditTitle;
    }

}
