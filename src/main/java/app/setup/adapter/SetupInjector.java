/*
 * Declares a member-injection entry point that fills a SetupActivity's dependencies.
 */
package app.setup.adapter;

import com.belnelia.activity.setup.SetupActivity;

public interface SetupInjector {
    void inject(SetupActivity activity);
}
