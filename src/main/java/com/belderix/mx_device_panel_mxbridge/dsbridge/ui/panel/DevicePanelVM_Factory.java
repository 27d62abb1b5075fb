/*
 * Dagger factory for DevicePanelVM: get and newInstance each build a new view model through its
 * no-argument constructor, while create hands back one shared factory object that InstanceHolder
 * builds on first use.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DevicePanelVM_Factory implements Factory<DevicePanelVM> {
  @Override
  public DevicePanelVM get() {
    // Delegates to newInstance, so every get call returns a fresh DevicePanelVM rather than a
    // cached one.
    return newInstance();
  }

  public static DevicePanelVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DevicePanelVM newInstance() {
    return new DevicePanelVM();
  }

  // The holder class is initialized only when create first touches it, and JVM class
  // initialization runs that single construction once even across threads.
  private static final class InstanceHolder {
    private static final DevicePanelVM_Factory INSTANCE = new DevicePanelVM_Factory();
  }
}
