/*
 * Hands MyChannelListEditActivity to its component a single time. The constructor adds a context
 * listener. The listener calls inject, which casts the component from a lazily built
 * ActivityComponentManager to ChannelListEditCallback and calls onChannelListEdit. The overridden
 * default factory wraps the inherited one with Hilt's activity factory, and getViewModel in the
 * subclass relies on it.
 */
package com.belnelia.activity.edit.mychannel;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import app.channel2.ChannelListEditCallback;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import viewmodel.BaseViewModel;

public abstract class MyChannelListEditBaseActivity<T extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<T, VM> implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the first, unlocked read in getComponentManager is correct across threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject so its body runs once even if it is called again.
     */
    private boolean injected = false;

    /**
     * Package-private: only this package can subclass it.
     */
    MyChannelListEditBaseActivity(int layoutResId) {
        super(layoutResId);
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Waits for the attached Context, which does not exist while the constructor runs.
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
                // Re-checked inside the lock, so concurrent first callers share one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached at most once per instance, under the lock.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Any subclass other than MyChannelListEditActivity fails this cast with
            // ClassCastException.
            injected = true;
            ((ChannelListEditCallback) generatedComponent()).onChannelListEdit((MyChannelListEditActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
