package activity.play;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayViewModelNameProvider implements Factory<String> {
    @Override
    public String get() {
        return getName();
    }

    public static String getName() {
        // Passes the fixed class name through Preconditions.checkNotNullFromProvides before returning it.
        return Preconditions.checkNotNullFromProvides(PlayViewModelName.getName());
    }
}
