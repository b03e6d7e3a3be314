/*
 * Abstract int random source whose process-wide default is picked once from the platform support
 * when the class loads. The Default companion forwards both nextInt calls to that default.
 */
package app.random;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import platform.PlatformSupport;

public abstract class RandomSource {
    public static final Companion Default = new Companion(null);
    /**
     * Initialized after Default, but the companion reads it only when a method is called, so
     * Default works once class loading has finished.
     */
    private static final RandomSource defaultImpl = PlatformSupport.IMPLEMENTATIONS.defaultRandom();

    public static final RandomSource getDefaultImpl() {
        return defaultImpl;
    }

    public abstract int nextInt();

    public abstract int nextInt(int bound);

    // Delegates every call to the platform default implementation
    public static final class Companion extends RandomSource implements Serializable {
        private Companion() {
        }

        /**
         * This marker constructor lets the outer class create the single Default instance while
         * the no-argument constructor stays private. The marker itself is not used.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public int nextInt() {
            return RandomSource.getDefaultImpl().nextInt();
        }

        @Override
        public int nextInt(int bound) {
            return RandomSource.getDefaultImpl().nextInt(bound);
        }
    }
}
