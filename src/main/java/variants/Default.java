/*
 * Singleton value variant with no data, shared through INSTANCE.
 */
package variants;

public final class Default extends ValueVariant {
    public static final Default INSTANCE = new Default();

    private Default() {
        super(null);
    }
}
