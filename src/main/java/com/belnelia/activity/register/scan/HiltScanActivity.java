/*
 * Builds a Hilt ActivityComponentManager on first use and, once a context is available, hands this
 * activity to that component through ScanActivityCallback.onScanned. The constructor registers the
 * context listener, the listener calls inject, and inject reads generatedComponent, which creates
 * the manager under a lock the first time. ViewModels created through the default factory go
 * through Hilt's activity factory, which wraps the superclass factory.
 */
package com.belnelia.activity.register.scan;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import app.callback.ScanActivityCallback;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import viewmodel.BaseViewModel;

public abstract class HiltScanActivity<T extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<T,VM> implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that double-checked locking in getComponentManager never lets another thread see
     * a partly built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Plain flag with no lock; it only guards against repeated injection from the context
     * callback.
     */
    private boolean injected = false;

    /**
     * Registering in the constructor puts the listener in place before the context is attached, so
     * injection happens before onCreate body code runs.
     */
    HiltScanActivity(int layoutResID) {
        super(layoutResID);
        initInjection();
    }

    // Injects the activity as soon as its context is available
    private void initInjection() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the unlocked read keeps later calls cheap, and the second read
     * inside the lock stops two threads from each creating a manager.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * This can be overridden to create an ActivityComponentManager differently.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects this activity; runs only once.
     */
    protected void inject() {
        // Precondition: the concrete instance must be a ScanActivity, or the cast passed to
        // onScanned fails.
        if (!injected) {
            injected = true;
            ((ScanActivityCallback) generatedComponent()).onScanned((ScanActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
