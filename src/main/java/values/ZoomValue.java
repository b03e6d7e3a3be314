/*
 * Deprecated immutable holder of a single zoom scale, created only through its Builder, which
 * always supplies 0.5.
 */
package values;

import java.util.Objects;

@Deprecated
public class ZoomValue {
    private final float scale;

    private ZoomValue(float scale) {
        this.scale = scale;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ZoomValue)) {
            return false;
        }
        ZoomValue thatZoomValue = (ZoomValue) other;
        // Compares with ==, so a NaN scale never equals another instance, and 0.0 equals -0.0.
        return this.scale == thatZoomValue.scale;
    }

    @Override
    public int hashCode() {
        return Objects.hash(scale);
    }

    public static class Builder {
        private float scale = 0.5f;

        public Builder() {
        }

        public ZoomValue build() {
            return new ZoomValue(this.scale);
        }
    }
}
