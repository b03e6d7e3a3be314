/*
 * Singleton value variant with no data, shared through INSTANCE.
 */
package variants;

public final class Empty extends ValueVariant {
    public static final Empty INSTANCE = new Empty();

    private Empty() {
        super(null);
    }
}
