package app.register.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QRViewModelNameProvider implements Factory<String> {

  @Override
  public String get() {
    return key();
  }

  public static String key() {
    // Key is built from the name by checkNotNullFromProvides, so renaming changes it.
    return Preconditions.checkNotNullFromProvides(QRViewModelName.name());
  }
}
