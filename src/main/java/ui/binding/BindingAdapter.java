/*
 * RecyclerView adapter whose holders all inflate one data-binding layout; subclasses supply the
 * item count and bindItem to fill each holder.
 */
package ui.binding;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BindingAdapter<T extends ViewDataBinding> extends RecyclerView.Adapter<BindingViewHolder<T>> {

    private final int layoutId;

    abstract public void bindItem(BindingViewHolder<T> viewHolder, int position);

    /**
     * Concrete, raw-typed holder that the adapter instantiates; it passes -1 as the binding
     * variable id.
     */
    static public final class AdapterHolder extends BindingViewHolder {
        AdapterHolder(ViewGroup parent, int layoutId) {
            super(layoutId, parent, -1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<T> holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public BindingViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layoutId.
        return new AdapterHolder(parent, layoutId);
    }


    public BindingAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }
}
