/*
 * Base class that ties an activity to Hilt's activity component; inject() casts this to
 * DeviceDetailSystemActivity, so only that type may extend it. The constructor registers a
 * context-available listener. When that listener fires, inject() gets the component from the
 * lazily built ActivityComponentManager, casts it to DeviceDetailSystemActivity_GeneratedInjector
 * and fills the activity's fields. The fields are therefore set once the context exists, not while
 * the constructor runs.
 */
package com.belderix.mx_module_device_details.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belderix.mx_lib_base.activity.PWBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeviceDetailSystemActivity extends PWBaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The volatile read lets later calls skip the lock. The second null
    // check inside the lock stops two racing threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Guards inject(). Because the field is not volatile, it relies on injection running on one
   * thread.
   */
  private boolean injected = false;

  Hilt_DeviceDetailSystemActivity() {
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

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models that Hilt knows about are built with their injected
    // arguments.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The flag is set before the injector call, so a second call from a subclass or a repeated
    // context callback does nothing.
    if (!injected) {
      injected = true;
      ((DeviceDetailSystemActivity_GeneratedInjector) generatedComponent()).injectDeviceDetailSystemActivity(UnsafeCasts.<DeviceDetailSystemActivity>unsafeCast(this));
    }
  }
}
