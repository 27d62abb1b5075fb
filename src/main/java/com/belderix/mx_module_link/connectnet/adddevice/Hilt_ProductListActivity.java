/*
 * Base activity that sets up Hilt injection for ProductListActivity on top of PWBaseActivity. The
 * constructor registers a context-available listener. When that listener fires, inject gets the
 * activity component through a lazily built ActivityComponentManager and injects the activity
 * once. The default ViewModel factory is wrapped so that Hilt view models can be created from this
 * activity.
 */
package com.belderix.mx_module_link.connectnet.adddevice;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belderix.mx_lib_base.activity.PWBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProductListActivity extends PWBaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The volatile field lets the unlocked read see a fully built manager,
    // and the second check inside the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  Hilt_ProductListActivity() {
    super();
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

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The injected flag turns repeat calls into no-ops, so fields are injected only on the first
    // call, even if the listener fires again.
    if (!injected) {
      injected = true;
      ((ProductListActivity_GeneratedInjector) generatedComponent()).injectProductListActivity((ProductListActivity) UnsafeCasts.<ProductListActivity>unsafeCast(this));
    }
  }
}
