/*
 * Property delegate that holds one value and runs an invalidation callback each time a set changes
 * it. Setting an equal value, null included, runs nothing.
 */
package app.property;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class InvalidatingProperty<T> {
    private final Function0<Unit> invalidator;
    private T value;

    public InvalidatingProperty(T initialValue, Function0<Unit> invalidator) {
        Intrinsics.checkNotNullParameter(invalidator, "invalidator");
        this.invalidator = invalidator;
        this.value = initialValue;
    }

    public T getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return this.value;
    }

    public void setValue(Object thisRef, KProperty<?> property, T newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        // areEqual is null-safe, so setting null over null, or an equal value, skips the callback.
        // thisRef is never read.
        if (!Intrinsics.areEqual(this.value, newValue)) {
            this.value = newValue;
            this.invalidator.invoke();
        }
    }
}
