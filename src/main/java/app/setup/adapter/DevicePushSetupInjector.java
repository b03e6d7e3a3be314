/*
 * Declares a member-injection entry point that fills a DevicePushSetupActivity's dependencies.
 */
package app.setup.adapter;

import com.belnelia.activity.setup.DevicePushSetupActivity;

public interface DevicePushSetupInjector {
    void inject(DevicePushSetupActivity activity);
}
