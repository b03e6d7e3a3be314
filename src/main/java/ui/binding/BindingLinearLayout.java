/*
 * LinearLayout base that inflates a data-binding layout in its constructor and keeps the binding
 * in a BindingHolder for getBinding and setBinding. Both constructors lead into the four-argument
 * one. That constructor inflates with a null parent and records the binding through bindTo with a
 * no-op initializer, the same way the frame-based variant does.
 */
package ui.binding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public abstract class BindingLinearLayout<V extends ViewDataBinding> extends LinearLayout {
    private final BindingHolder<V> bindingHolder = new BindingHolder<>();

    public BindingLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, @LayoutRes int layoutId) {
        // A defStyleAttr of 0 means no style attribute is consulted.
        this(context, attrs, 0, layoutId);
    }

    public BindingLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, @LayoutRes int layoutId) {
        super(context, attrs, defStyleAttr);
        inflateLayout(layoutId);
    }


    private void inflateLayout(@LayoutRes int layoutId) {
        // Runs from the constructor, before any subclass constructor body, so getBinding already
        // works there. A binding class that does not match V fails with a ClassCastException where
        // it is used.
        V binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutId, null, true);
        bindTo(binding, this, LinearInitializer.INSTANCE);
    }


    // Initializer that leaves the freshly inflated binding as it is.
    static final class LinearInitializer extends Lambda implements Function1 {
        static public final LinearInitializer INSTANCE = new LinearInitializer();

        LinearInitializer() {
            super(1);
        }

        public final void initBinding(ViewDataBinding initBinding) {
        }

        /**
         * Function1 entry point that BindingHolder calls; it casts the argument and returns Unit
         * as Kotlin expects.
         */
        public Object invoke(Object arg) {
            initBinding((ViewDataBinding) arg);
            return Unit.INSTANCE;
        }
    }



    public View bindTo(V binding, View view, Function1<? super V, Unit> initialize) {
        return bindingHolder.bindView(binding, view, initialize);
    }

    public V getBinding() {
        return this.bindingHolder.getBinding();
    }

    public void setBinding(@NonNull V binding) {
        bindingHolder.setBinding(binding);
    }




}
