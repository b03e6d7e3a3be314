/*
 * RandomBase implementation that supplies its Random from a RandomStorage instance held by each
 * holder.
 */
package app.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class RandomHolder extends RandomBase {
    private final RandomStorage randomStorage = new RandomStorage();

    @Override
    public Random getRandom() {
        // A null from storage fails this check with a NullPointerException instead of being
        // returned.
        Object obj = this.randomStorage.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
