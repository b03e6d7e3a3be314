/*
 * Three permission requests, each with a fixed integer request code from 1 to 3 that
 * getRequestCode returns.
 */
package activity.play;

public enum PermissionRequest {
    PERMISSIONS_REQUEST_CAPTURE(1),
    PERMISSIONS_REQUEST_RECORD(2),
    PERMISSIONS_REQUEST_TWOWAYTALK(3);

    private final int requestCode;

    PermissionRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }
}
