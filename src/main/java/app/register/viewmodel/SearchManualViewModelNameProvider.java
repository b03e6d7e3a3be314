package app.register.viewmodel;

import db.c_2;
import db.f_2;

public final class SearchManualViewModelNameProvider implements c_2<String> {

  public static String key() {
    // Key is built from the name by f_2.d, so renaming changes it.
    return f_2.d(SearchManualViewModelName.name());
  }
}
