/*
 * Holds three view resource identifiers as compile-time int constants for view lookups.
 */
package resources.drawable;

/**
 * View resource identifiers
 */
public final class ViewIds {
    public static final int viewIdA = 2131361794;
    public static final int viewIdB = 2131361840;
    public static final int viewIdC = 2131361852;
}
