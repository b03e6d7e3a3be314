package permission;

import activity.play.ViewGrid;

/**
 * One method per outcome; only onResult carries data, a ViewGrid.
 */
public interface PermissionCallback {
    void onResult(ViewGrid viewGrid);
    void onCancel();
    void onDismiss();
    void onDenied();
}
