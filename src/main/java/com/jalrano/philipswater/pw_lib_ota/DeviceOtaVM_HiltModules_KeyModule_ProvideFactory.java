/*
 * Provides the String returned by DeviceOtaVM_HiltModules.KeyModule.provide, under the
 * HiltViewModelMap KeySet qualifier, after a non-null check. The factory takes no inputs, so
 * create always hands back one shared instance.
 */
package com.jalrano.philipswater.pw_lib_ota;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DeviceOtaVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeviceOtaVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DeviceOtaVM_HiltModules.KeyModule.provide());
  }

  /**
   * This holder delays building that single stateless instance until create is first called. It
   * relies on JVM class initialization to build it exactly once.
   */
  private static final class InstanceHolder {
    private static final DeviceOtaVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceOtaVM_HiltModules_KeyModule_ProvideFactory();
  }
}
