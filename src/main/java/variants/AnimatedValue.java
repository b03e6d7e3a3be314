/*
 * Value variant holding optional float and integer animation states, exposed only through getters;
 * the constructor sets neither field.
 */
package variants;

import model.UiState;

public final class AnimatedValue extends ValueVariant {
    private UiState<Float, Float> floatAnimation;
    private UiState<Integer, Integer> intAnimation;

    protected AnimatedValue() {
        super(null);
    }

    public final UiState<Float, Float> getFloatAnimation() {
        return this.floatAnimation;
    }

    public final UiState<Integer, Integer> getIntAnimation() {
        return this.intAnimation;
    }
}
