/*
 * Returns a fixed, fully qualified view-model class name as a constant string.
 */
package app.dtls.viewmodel;

public final class SetupViewModelClassName {
    public static String getName() {
        return "com.belnelia.viewmodel.setup.SetupViewModel";
    }
}
