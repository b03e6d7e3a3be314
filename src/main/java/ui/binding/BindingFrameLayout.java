/*
 * FrameLayout base that inflates a data-binding layout during construction and keeps the binding
 * in a BindingHolder. Subclasses can call getBinding once the constructor returns. Inflation
 * passes a null parent, and bindTo records the binding and runs a no-op initializer.
 */
package ui.binding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public abstract class BindingFrameLayout<V extends ViewDataBinding> extends FrameLayout {

    private final BindingHolder<V> bindingHolder = new BindingHolder<>();

    public BindingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, @LayoutRes int layoutId) {
        super(context, attrs, defStyleAttr);
        // Runs before any subclass constructor body, so getBinding is already usable there.
        inflateLayout(layoutId);
    }


    private void inflateLayout(@LayoutRes int layoutId) {
        // DataBindingUtil picks the generated binding class from layoutId; if that class does not
        // match V, the mismatch surfaces as a ClassCastException where getBinding's result is
        // used.
        V binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutId, null, true);
        bindTo(binding, this, FrameInitializer.INSTANCE);
    }


    // Initializer that leaves the freshly inflated binding as it is.
    static final class FrameInitializer extends Lambda implements Function1 {
        static public final FrameInitializer INSTANCE = new FrameInitializer();

        FrameInitializer() {
            super(1);
        }

        public final void initBinding(ViewDataBinding initBinding) {
        }

        public Object invoke(Object arg) {
            initBinding((ViewDataBinding) arg);
            return Unit.INSTANCE;
        }
    }


    /**
     * Overriding this also changes construction, since inflateLayout calls it from the
     * constructor.
     */
    public View bindTo(V binding, View view, Function1<? super V, Unit> initialize) {
        return bindingHolder.bindView(binding, view, initialize);
    }

    public V getBinding() {
        return this.bindingHolder.getBinding();
    }

    /**
     * Replaces the binding that getBinding returns, without inflating anything.
     */
    public void setBinding(@NonNull V binding) {
        bindingHolder.setBinding(binding);
    }

}
