/*
 * Abstract base for the value variants, with a private constructor and a public one that ignores
 * its marker argument.
 */
package variants;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ValueVariant {
    private ValueVariant() {
    }

    public ValueVariant(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
