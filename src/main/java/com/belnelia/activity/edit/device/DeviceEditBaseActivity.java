/*
 * Hands EditActivity to its dependency component exactly once. The constructor registers a context
 * listener that calls inject. inject takes the component from an ActivityComponentManager that is
 * built lazily, casts it to DeviceEditComponent and calls injectEditActivity.
 * getDefaultViewModelProviderFactory wraps the inherited factory with Hilt's activity factory, so
 * a plain ViewModelProvider built on the subclass goes through it.
 */
package com.belnelia.activity.edit.device;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import editlist.DeviceEditComponent;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import viewmodel.BaseViewModel;

public abstract class DeviceEditBaseActivity<T extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<T, VM> implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the unlocked null check in getComponentManager sees a fully built manager
     * published by another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the component call, so inject does its work at most once per activity instance.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    DeviceEditBaseActivity(int layoutResId) {
        super(layoutResId);
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Injection waits for this callback because an Activity has no base Context at
                // construction time.
                inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second check under the lock: two threads that both saw null still create only
                // one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Runs at most once per instance, from inside the lock in getComponentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The cast to EditActivity throws ClassCastException if a subclass of another type
            // reaches this line.
            injected = true;
            ((DeviceEditComponent) generatedComponent()).injectEditActivity((EditActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
