/*
 * Holds the main screen's root and menu layouts, its add-more and menu buttons, the title text and
 * a nested header binding. All are public final fields, set once by a subclass constructor. The
 * header is a binding rather than a view, so it runs its own rebind cycle; MainActivityBinding4
 * forwards its invalidation, pending checks and binding passes to it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mainMenuLayout;

    protected MainBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button addMoreButton
        , android.widget.Button menuButton
        , android.widget.TextView titleText
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.constraintlayout.widget.ConstraintLayout mainMenuLayout
        , app.databinding.MainHeaderBinding headerBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addMoreButton = addMoreButton;
        this.menuButton = menuButton;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.mainMenuLayout = mainMenuLayout;
        // Subclasses call methods on headerBinding without a null check, so this constructor must
        // receive a non-null header.
        this.headerBinding = headerBinding;
    }
    // children
    public final app.databinding.MainHeaderBinding headerBinding;
    public final android.widget.Button addMoreButton;
    public final android.widget.Button menuButton;
    public final android.widget.TextView titleText;
}
