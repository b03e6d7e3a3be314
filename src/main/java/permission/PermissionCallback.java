package permission;

import activity.play.ViewGrid;

/**
 * One method per header action; only onHeaderLayoutClick carries data, a ViewGrid.
 */
public interface PermissionCallback {
    void onHeaderLayoutClick(ViewGrid viewGrid);
    void onBackClick();
    void onHeaderLayoutTap();
    void onLayoutTitleClick();
}
