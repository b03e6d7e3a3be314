package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list with previous and next buttons and an empty-state text. The view references are final and
 * are fixed once the constructor runs.
 */
public abstract class RecyclerListBinding extends ViewDataBinding {
    public final Button btnNext;

    public final Button btnPrev;

    public final RecyclerView listItems;

    public final TextView tvEmpty;

    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNext, Button btnPrev, RecyclerView listItems, TextView tvEmpty) {
        super( _bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.btnPrev = btnPrev;
        this.listItems = listItems;
        this.tvEmpty = tvEmpty;

    }

}
