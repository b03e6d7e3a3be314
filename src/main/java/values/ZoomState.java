/*
 * Immutable pair of a zoom scale and an enabled flag, created only through its Builder; the
 * Builder has no setters, so every instance holds scale 0.5 and enabled false.
 */
package values;

import java.util.Objects;

public class ZoomState {
    private final float scale;
    private final boolean enabled;

    private ZoomState(float scale, boolean enabled) {
        this.scale = scale;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ZoomState)) {
            return false;
        }
        ZoomState thatZoomState = (ZoomState) other;
        // Float.compare treats two NaN scales as equal and keeps 0.0 and -0.0 apart, consistent
        // with the hash from Objects.hash.
        return Float.compare(this.scale, thatZoomState.scale) == 0
                && this.enabled == thatZoomState.enabled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(scale, enabled);
    }

    public static class Builder {
        private float scale = 0.5f;
        private boolean enabled = false;

        public Builder() {
        }

        public ZoomState build() {
            return new ZoomState(this.scale, this.enabled);
        }
    }
}
