/*
 * Base class for a Firebase messaging service that gets its dependencies from a Hilt service
 * component. onCreate injects before the superclass starts. The component manager is built lazily,
 * once, under a lock. Its generated component is cast to ServiceInjector, which fills the fields
 * of the concrete MyFirebaseMessagingService.
 */
package com.belnelia.push;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager {
    /**
     * Volatile so the double-checked null test in getComponentManager sees a manager that another
     * thread has fully built.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    @Override
    public void onCreate() {
        // Injection comes first, so the injected fields are already set when the superclass
        // startup runs.
        injectIfNecessary();
        super.onCreate();
    }

    HiltFirebaseMessagingService() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final ServiceComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable factory; getComponentManager calls it at most once per instance and caches the
     * result.
     */
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void injectIfNecessary() {
        // The flag turns repeated calls into no-ops, so the component injects this service only
        // once.
        if (!this.injected) {
            this.injected = true;
            ((ServiceInjector)this.generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }
}
