package app.register.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanViewModelNameProvider implements Factory<String> {

  @Override
  public String get() {
    return key();
  }

  public static String key() {
    // Key is built from the name by checkNotNullFromProvides, so renaming changes it.
    return Preconditions.checkNotNullFromProvides(ScanViewModelName.name());
  }
}
