/*
 * Declares the views of a screen with a title, a hint, two text inputs with their container, and a
 * list, along with the view model and presenter that binding expressions would read. The class is
 * abstract: a subclass resolves the views, passes them to the constructor and implements
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.type.ListType;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belnelia.viewmodel.register.QRViewModel;

public abstract class QrBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final EditText editText;
    @NonNull
    public final TextInputEditText editTextInput;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView hintView;
    protected QRViewModel viewModel;
    /**
     * Typed ListType, with no setter declared in this class, so it stays null unless a subclass
     * assigns it.
     */
    protected ListType presenter;

    protected QrBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , EditText editText
        , TextInputEditText editTextInput
        , RecyclerView recyclerView
        , TextInputLayout inputLayout
        , TextView titleView
        , TextView hintView
    ) {
        // Views are stored in the order passed, so the subclass must match this parameter order
        // when it casts its slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.editText = editText;
        this.editTextInput = editTextInput;
        this.recyclerView = recyclerView;
        this.inputLayout = inputLayout;
        this.titleView = titleView;
        this.hintView = hintView;
    }

    public abstract void setViewModel(@Nullable QRViewModel viewModel);

}
