package app.garbevan.profile;

import android.content.Context;

/**
 * Adds nothing to GarbevanCamera; it only forwards the context.
 */
public class NvrPlaybackDevice extends GarbevanCamera {
    public NvrPlaybackDevice(Context applicationContext) {
        super(applicationContext);
    }
}
