/*
 * Base binding for a bottom bar layout that holds three buttons, a title TextView and the
 * enclosing ConstraintLayout, plus two bound variables, a MyChannelItem and a
 * MyChannelEditListAdapter. A concrete subclass supplies the views through the constructor and
 * implements the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.channel2.MyChannelEditListAdapter;
import app.model.MyChannelItem;

public abstract class BottomBarBinding extends ViewDataBinding {

    protected MyChannelItem mViewModel;

    protected MyChannelEditListAdapter mDataModel;

    @NonNull
    public final Button btnLeft;
    @NonNull
    public final Button btnCenter;
    @NonNull
    public final Button btnRight;
    @NonNull
    public final ConstraintLayout bottomBar;
    @NonNull
    public final TextView tvTitle;

    /**
     * Each view argument lands in the same-named final field. The three Button parameters share
     * one type, so a subclass that passes them in the wrong order still compiles but wires the
     * wrong buttons.
     */
    protected BottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnLeft,
            Button btnCenter,
            Button btnRight,
            ConstraintLayout bottomBar,
            TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeft = btnLeft;
        this.btnCenter = btnCenter;
        this.btnRight = btnRight;
        this.bottomBar = bottomBar;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable MyChannelItem viewModel);

    public abstract void setDataModel(@Nullable MyChannelEditListAdapter dataModel);
}
