/*
 * Attaches the main screen to its dependency component once per activity instance. The constructor
 * registers a context-available listener that calls inject(). inject() gets the component from an
 * ActivityComponentManager that is built lazily, then passes this activity, cast to MainActivity,
 * to MainScreenListener. The view model factory is wrapped with Hilt's activity factory, so view
 * models created through this activity can be supplied by the same component.
 */
package com.belnelia.activity.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.base.BaseActivity;

import app.screen.MainScreenListener;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import viewmodel.BaseViewModel;

public abstract class MainHiltActivity<T extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<T, VM>
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager built under componentLock on one thread is fully visible to
     * threads that read it without taking the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it. Registering the listener
     * here puts it in place before the activity's context becomes available.
     */
    MainHiltActivity(int layoutId) {
        super(layoutId);
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@NonNull Context context) {
                inject();
            }
        });
    }

    /**
     * Wraps the superclass factory so that Hilt can supply dependencies to view models it knows
     * about.
     */
    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking. The unlocked null check keeps later calls free of the lock, and the
     * second check inside the lock stops two racing threads from each building a manager.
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
     * Creates the ActivityComponentManager used by {@link #getComponentManager()}.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injects the activity once, when its context first becomes available.
    protected void inject() {
        // injected is set before the component call, so a second context-available event does
        // nothing, and a component call that throws is not retried.
        if (!injected) {
            injected = true;
            ((MainScreenListener) generatedComponent())
                    .attachToMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
        }
    }

    /**
     * The component is cast to MainScreenListener in inject(), so it must implement that interface
     * or a ClassCastException follows.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
