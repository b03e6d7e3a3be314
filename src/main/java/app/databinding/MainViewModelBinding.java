/*
 * Abstract holder for a layout with two ConstraintLayouts, an ImageView and a bindable
 * MainViewModel; a concrete subclass finds the views in its mapped array, passes them to this
 * constructor and supplies setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class MainViewModelBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout addLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout editLayout;
    @NonNull
    public final ImageView imageView;
    @Bindable
    protected com.belnelia.viewmodel.main.MainViewModel viewModel;

    protected MainViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout addLayout
        , androidx.constraintlayout.widget.ConstraintLayout editLayout
        , ImageView imageView
    ) {
        // _localFieldCount tells the base class how many observable fields the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.addLayout = addLayout;
        this.editLayout = editLayout;
        this.imageView = imageView;
    }
    public abstract void setViewModel(@Nullable com.belnelia.viewmodel.main.MainViewModel viewModel);

}
