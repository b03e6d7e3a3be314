/*
 * Base activity that injects its dependencies as soon as it gets a context. The constructor
 * registers a listener that calls inject(). inject() gets the component from a manager that is
 * created lazily and only once, casts it to SetupInjector and injects this activity as a
 * SetupActivity. View models are created through a factory that wraps the superclass's default
 * factory.
 */
package com.belnelia.activity.setup;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import app.setup.adapter.SetupInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import viewmodel.BaseViewModel;

public abstract class SetupBaseActivity<T extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<T, VM>
        implements GeneratedComponentManager<Object> {
  // Created lazily by getActivityComponent().
  private volatile ActivityComponentManager componentManager;

  // Guards the lazy creation of componentManager.
  private final Object componentLock = new Object();

  /**
   * The listener is registered here, before the activity has a context, so injection happens on
   * the first context-available callback.
   */
  SetupBaseActivity(int layoutResID) {
    super(layoutResID);
    registerInjectCallback();
  }

  private void registerInjectCallback() {
    // Injects dependencies once a context is available.
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass's default factory is passed as the fallback to the factory that
    // DefaultViewModelFactories builds.
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  /**
   * This uses double-checked locking: the volatile field makes the finished manager visible to
   * other threads, and the second null check inside the lock stops a second manager from being
   * created.
   */
  public final ActivityComponentManager getActivityComponent() {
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
   * Creates the component manager. This method can be overridden in order to provide a custom
   * component manager for the activity being created.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The injected flag makes repeated callbacks inject only once. The cast throws
   * ClassCastException if the component does not implement SetupInjector.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      SetupInjector activityInjector = (SetupInjector) generatedComponent();
      activityInjector.inject(UnsafeCasts.<SetupActivity>unsafeCast(this));
    }
  }

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Delegating through getActivityComponent() means the first call here creates the manager.
    return getActivityComponent().generatedComponent();
  }
}
