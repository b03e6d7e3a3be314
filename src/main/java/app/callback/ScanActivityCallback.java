/*
 * Callback contract that hands a ScanActivity to a single listener method.
 */
package app.callback;

import com.belnelia.activity.register.scan.ScanActivity;

public interface ScanActivityCallback {
    void onScanned(ScanActivity activity);
}
