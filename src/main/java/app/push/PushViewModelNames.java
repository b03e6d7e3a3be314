/*
 * Supplies a fixed class name string for the push list view model.
 */
package app.push;

public final class PushViewModelNames {
   public static String getClassName() {
      return "com.belnelia.viewmodel.push.PushListViewModel";
   }
}
