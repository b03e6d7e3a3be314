/*
 * RecyclerView holder that inflates a data-binding layout into its item view; bindVariable can
 * then set one binding variable by id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final T binding;


    public final T getBinding() {
        return this.binding;
    }
    private final Integer variableId;



    public final void bindVariable(Object data) {
        try {
            // A null variableId makes this a no-op. Exceptions from setVariable are printed and
            // swallowed, so a bad value doesn't propagate to the caller.
            Number id = this.variableId;
            if (id != null) {
                this.binding.setVariable(id.intValue(), data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public BindingViewHolder(@LayoutRes int layoutId, ViewGroup parent, Integer variableId) {
        // Inflates with attachToRoot false, because RecyclerView attaches item views itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        this.variableId = variableId;
        binding = DataBindingUtil.bind(this.itemView);
        // The inflated layout must be a data binding layout.
        Intrinsics.checkNotNull(binding);
    }



}
