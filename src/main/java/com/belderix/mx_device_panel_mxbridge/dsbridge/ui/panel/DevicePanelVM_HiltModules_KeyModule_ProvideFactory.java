/*
 * Dagger factory that supplies the String key for DevicePanelVM under Hilt's view-model KeySet
 * qualifier. Both get and provide read DevicePanelVM_HiltModules.KeyModule.provide, and create
 * returns one lazily built factory instance held by InstanceHolder.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DevicePanelVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DevicePanelVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key cannot
    // enter the graph through this factory.
    return Preconditions.checkNotNullFromProvides(DevicePanelVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DevicePanelVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevicePanelVM_HiltModules_KeyModule_ProvideFactory();
  }
}
