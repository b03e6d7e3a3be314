/*
 * Holds the ViewModel class name that the matching provider's key() returns.
 */
package app.register.viewmodel;

public final class SearchManualViewModelName {
  public static String name() {
    return "com.belnelia.viewmodel.register.SearchManualViewModel";
  }
}
