/*
 * Stores one view binding for a view or fragment, records the owner's simple class name and runs
 * an optional initializer on the binding when it is attached.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class BindingHolder<T extends ViewBinding> {

    public T binding;
    private String bindingName;


    /**
     * Throws Kotlin's UninitializedPropertyAccessException, rather than returning null, when no
     * binding has been set yet.
     */
    public T getBinding() {
        T binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return binding;
    }

    public View bindView(T viewBinding, View container, Function1<? super T, Unit> initializer) {
        setBinding(viewBinding);
        KClass<?> p = Reflection.getOrCreateKotlinClass(container.getClass());

        String sName = p.getSimpleName();
        // An anonymous class has no simple name, so its name is recorded as N/A.
        this.bindingName = sName != null ? sName : "N/A";
        // The binding is stored before the initializer runs, so the initializer can call
        // getBinding.
        if (initializer != null) {
            initializer.invoke(viewBinding);
        }
        View v = viewBinding.getRoot();
        return v;
    }

    /**
     * Same steps as bindView, but the name comes from the fragment's class.
     */
    public View bindFragment(T viewBinding, Fragment fragment, Function1<? super T, Unit> initializer) {
        setBinding(viewBinding);
        KClass<?> p = Reflection.getOrCreateKotlinClass(fragment.getClass());

        String sName = p.getSimpleName();
        this.bindingName = sName != null ? sName : "N/A";
        if (initializer != null) {
            initializer.invoke(viewBinding);
        }
        View v = viewBinding.getRoot();
        return v;
    }

    public void setBinding(@NonNull T binding) {
        this.binding = binding;
    }
}
