/*
 * Builds an InvalidatingProperty tied to a View, so changing the property's value calls the view's
 * invalidate.
 */
package app.property;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewPropertiesKt {
    /**
     * Each call creates its own callback capturing view. The initial value is stored without
     * invalidating the view.
     */
    public static final <T> InvalidatingProperty<T> invalidatingProperty(final View view, T initialValue) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Redraws the view whenever the property value changes
        final class InvalidateLambda extends Lambda implements Function0 {
            InvalidateLambda() {
                super(0);
            }

            public final void invalidateView() {
                view.invalidate();
            }

            @Override
            public Object invoke() {
                invalidateView();
                // Returns Unit because the Function0 contract requires a result.
                return Unit.INSTANCE;
            }
        }
        return new InvalidatingProperty<>(initialValue, new InvalidateLambda());
    }
}
