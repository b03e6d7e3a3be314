/*
 * Dagger factory exposing that class name as a String; get delegates to the static getKey, which
 * null-checks it.
 */
package app.dtls.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetupViewModelKey implements Factory<String> {

    @Override
    public String get() {
        return getKey();
    }

    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(SetupViewModelClassName.getName());
    }
}
