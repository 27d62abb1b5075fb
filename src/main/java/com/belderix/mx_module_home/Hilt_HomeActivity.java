/*
 * Connects HomeActivity to Hilt's activity component. Because inject() casts this to HomeActivity,
 * HomeActivity is the intended subclass. A listener added in the constructor calls inject() once
 * the context is available. That call builds or reuses the ActivityComponentManager, casts its
 * component to HomeActivity_GeneratedInjector and sets the activity's injected fields.
 */
package com.belderix.mx_module_home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belderix.mx_lib_base.activity.PWBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HomeActivity extends PWBaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final ActivityComponentManager componentManager() {
    // Checked without the lock first for speed. The check is repeated under the lock so only one
    // manager is ever stored, even when threads race.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private boolean injected = false;

  Hilt_HomeActivity() {
    _initHiltInternal();
  }

  // Injects once the activity's context becomes available.
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Protected so that a subclass can supply its own manager, which componentManager() then caches.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The Hilt-aware factory falls back to the superclass factory for view models that Hilt does
    // not manage.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Flipped before injecting, so repeated calls never inject the same activity twice.
    if (!injected) {
      injected = true;
      ((HomeActivity_GeneratedInjector) generatedComponent()).injectHomeActivity(UnsafeCasts.<HomeActivity>unsafeCast(this));
    }
  }
}
