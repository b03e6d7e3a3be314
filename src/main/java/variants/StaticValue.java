/*
 * Value variant holding a nullable float and integer, readable only through getters.
 */
package variants;

public final class StaticValue extends ValueVariant {
    private Float floatValue;
    private Integer intValue;

    protected StaticValue() {
        super(null);
    }

    public final Float getFloatValue() {
        return this.floatValue;
    }

    public final Integer getIntValue() {
        return this.intValue;
    }
}
