/*
 * Base binding for a row with a selection CheckBox and a name TextView. A concrete subclass passes
 * both views through the protected constructor, which stores them in public final fields that
 * cannot change afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckItemBinding2 extends ViewDataBinding {
    @NonNull
    public final CheckBox cbSelect;
    @NonNull
    public final TextView tvName;

    protected CheckItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , CheckBox cbSelect
            , TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSelect = cbSelect;
        this.tvName = tvName;
    }
}
