/*
 * Supplies the String key that marks DeviceLinkVM in Hilt's view-model key set, read from
 * DeviceLinkVM_HiltModules.KeyModule.provide. One shared factory instance serves every caller of
 * create.
 */
package com.belderix.mx_module_link.connectnet.adddevice;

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
public final class DeviceLinkVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeviceLinkVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // key fails here and not later at lookup.
    return Preconditions.checkNotNullFromProvides(DeviceLinkVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DeviceLinkVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceLinkVM_HiltModules_KeyModule_ProvideFactory();
  }
}
