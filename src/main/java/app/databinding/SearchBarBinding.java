/*
 * Base binding for a search bar with a text field, up, down and close buttons and the enclosing
 * ConstraintLayout, each stored once in a public final field by the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SearchBarBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSearchClose;
    @NonNull
    public final Button btnSearchDown;
    @NonNull
    public final ConstraintLayout searchBarLayout;
    @NonNull
    public final EditText searchTxt;
    @NonNull
    public final Button btnSearchUp;

    /**
     * The three Button parameters share a type, so a subclass must keep the order: close, down,
     * then the layout, the text field and up.
     */
    protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnSearchClose
            , Button btnSearchDown
            , ConstraintLayout searchBarLayout
            , EditText searchTxt
            , Button btnSearchUp
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearchClose = btnSearchClose;
        this.btnSearchDown = btnSearchDown;
        this.searchBarLayout = searchBarLayout;
        this.searchTxt = searchTxt;
        this.btnSearchUp = btnSearchUp;
    }
}
