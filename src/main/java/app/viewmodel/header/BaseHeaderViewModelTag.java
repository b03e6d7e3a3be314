/*
 * A Dagger Factory that provides the base header class name string as an injectable String. Both
 * get and the static method return the same value.
 */
package app.viewmodel.header;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseHeaderViewModelTag implements Factory<String> {

    @Override
    public String get() {
        return getBaseHeaderViewModelTag();
    }

    public static String getBaseHeaderViewModelTag() {
        // checkNotNullFromProvides throws if the provided value is null, but the constant string
        // returned here is never null.
        return Preconditions.checkNotNullFromProvides(BaseHeaderViewModelName.getBaseHeaderClassName());
    }
}
