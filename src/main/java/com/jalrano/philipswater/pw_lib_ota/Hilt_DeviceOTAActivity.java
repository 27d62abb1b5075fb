/*
 * Base for DeviceOTAActivity that ties Hilt injection to the activity lifecycle. The constructor
 * registers a context-available listener. When that listener fires, inject gets the component from
 * a lazily built ActivityComponentManager and injects the activity through
 * DeviceOTAActivity_GeneratedInjector. The default ViewModel factory is also wrapped so that Hilt
 * can supply this activity's view models.
 */
package com.jalrano.philipswater.pw_lib_ota;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belderix.mx_lib_base.activity.PWBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeviceOTAActivity extends PWBaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking keeps this correct across threads. The volatile field lets the
    // unlocked read see a fully built manager, and the second check inside the lock keeps two
    // threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  Hilt_DeviceOTAActivity() {
    super();
    // The listener is registered in the constructor, so injection runs as soon as the activity's
    // context becomes available.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  /**
   * This method is protected so a subclass can return a different manager. componentManager calls
   * it once, under the lock, and keeps what it returns.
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
    // The wrapped super factory stays the delegate for view models that Hilt does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The flag is set before injecting, so a repeated context callback does nothing instead of
    // injecting a second time.
    if (!injected) {
      injected = true;
      ((DeviceOTAActivity_GeneratedInjector) generatedComponent()).injectDeviceOTAActivity(UnsafeCasts.<DeviceOTAActivity>unsafeCast(this));
    }
  }
}
