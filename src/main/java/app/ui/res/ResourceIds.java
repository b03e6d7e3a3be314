/*
 * Two compile-time Android resource id constants kept as plain ints.
 */
package app.ui.res;

// Android resource ids
public final class ResourceIds {
    public static final int primaryResId = 2131755101;
    public static final int secondaryResId = 2131755548;
}
