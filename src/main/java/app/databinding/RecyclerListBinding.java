/*
 * Holds four views of a list screen as final fields that a concrete binding supplies once through
 * the constructor: two buttons, a RecyclerView and a TextView. It declares no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {
    public final Button btnNextMonth;

    public final Button btnPrevMonth;

    public final RecyclerView rvSchedule;

    public final TextView tvCurrentMonth;

    /**
     * Views are positional: btnNextMonth, btnPrevMonth, rvSchedule, then tvCurrentMonth.
     */
    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNextMonth, Button btnPrevMonth, RecyclerView rvSchedule, TextView tvCurrentMonth) {
        super( _bindingComponent, _root, _localFieldCount);
        this.btnNextMonth = btnNextMonth;
        this.btnPrevMonth = btnPrevMonth;
        this.rvSchedule = rvSchedule;
        this.tvCurrentMonth = tvCurrentMonth;

    }

}
