/*
 * Provides the String key under which ZhiLongDeviceLinkVM is registered in Hilt's view-model key
 * set, taken from ZhiLongDeviceLinkVM_HiltModules.KeyModule.provide.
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
public final class ZhiLongDeviceLinkVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ZhiLongDeviceLinkVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ZhiLongDeviceLinkVM_HiltModules.KeyModule.provide());
  }

  // The holder class defers building the single shared factory until create first touches it. It
  // relies on Java class initialisation being thread-safe.
  private static final class InstanceHolder {
    private static final ZhiLongDeviceLinkVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZhiLongDeviceLinkVM_HiltModules_KeyModule_ProvideFactory();
  }
}
