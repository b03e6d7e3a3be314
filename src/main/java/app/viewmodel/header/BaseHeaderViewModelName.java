/*
 * Returns a constant, fully qualified class name string used as the base header view model name.
 */
package app.viewmodel.header;

public final class BaseHeaderViewModelName {
    public static String getBaseHeaderClassName() {
        return "com.belnelia.viewmodel.common.BaseHeaderViewModel";
    }
}
