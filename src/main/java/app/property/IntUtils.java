/*
 * Small int helpers: Integer.MIN_VALUE as a null sentinel, and conditional negation.
 */
package app.property;

public final class IntUtils {
    // Integer.MIN_VALUE maps to null
    public static final Integer toIntegerOrNull(int value) {
        Integer boxed = Integer.valueOf(value);
        boxed.intValue();
        if (value != Integer.MIN_VALUE) {
            return boxed;
        }
        return null;
    }

    /**
     * Negating Integer.MIN_VALUE overflows and gives Integer.MIN_VALUE back.
     */
    public static final int negateIf(int value, boolean negate) {
        return negate ? -value : value;
    }
}
