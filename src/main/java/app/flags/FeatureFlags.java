/*
 * Immutable set of three flags compared by value: equals and hashCode both use priority, strict
 * and verbose, so two instances with the same three values are equal and hash alike. The nested
 * builder is the only way to get an instance, and it holds the values priority 1, strict false and
 * verbose false.
 */
package app.flags;

import java.util.Objects;

@Deprecated
public class FeatureFlags {
    private final int priority;
    private final boolean strict;
    private final boolean verbose;

    private FeatureFlags(int priority, boolean strict, boolean verbose) {
        this.priority = priority;
        this.strict = strict;
        this.verbose = verbose;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof FeatureFlags)) {
            return false;
        }

        FeatureFlags that = (FeatureFlags) o;

        return that.priority == priority && that.verbose == verbose
                && that.strict == strict;
    }

    @Override
    public int hashCode() {
        return Objects.hash(priority, verbose, strict);
    }

    public static class FeatureFlagsBuilder {
        private int priority = 1;
        private boolean strict = false;
        private boolean verbose = false;

        public FeatureFlags build() {
            return new FeatureFlags(priority, strict, verbose);
        }
    }
}
