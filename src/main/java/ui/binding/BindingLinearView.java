/*
 * Concrete LinearLayout that inflates a given data-binding layout. The shorter constructors
 * default attrs to null and defStyleAttr to 0 before BindingLinearLayout inflates and stores the
 * binding.
 */
package ui.binding;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public final class BindingLinearView<T extends ViewDataBinding> extends BindingLinearLayout<T> {
    public BindingLinearView(@NonNull Context context, int layoutId) {
        this(context, (AttributeSet) null, layoutId);
    }

    public BindingLinearView(@NonNull Context context, @Nullable AttributeSet attrs, int layoutId) {
        this(context, attrs, 0, layoutId);
    }

    public BindingLinearView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int layoutId) {
        super(context, attrs, defStyleAttr, layoutId);
    }
}
