/*
 * Camera variant whose SD card presence comes from storageInfo; it reports no card when no storage
 * information is loaded.
 */
package app.garbevan.profile;

import android.content.Context;

public class GarbevanPlaybackDevice extends GarbevanCamera {
    public GarbevanPlaybackDevice(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public boolean hasSdCard() {
        return this.storageInfo != null && this.storageInfo.sdCardEnabled();
    }
}
