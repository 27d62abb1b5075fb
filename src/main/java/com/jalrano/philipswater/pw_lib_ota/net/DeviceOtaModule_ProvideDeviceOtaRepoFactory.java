/*
 * Produces a DeviceOtaRepo for Dagger. Its get method takes a DeviceOtaApi from apiProvider and
 * passes it to provideDeviceOtaRepo on the held module. DeviceOtaModule_ProvideDeviceOtaApiFactory
 * is one Factory of that api type. A null result from the module throws instead of being returned.
 */
package com.jalrano.philipswater.pw_lib_ota.net;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceOtaModule_ProvideDeviceOtaRepoFactory implements Factory<DeviceOtaRepo> {
  private final DeviceOtaModule module;

  private final Provider<DeviceOtaApi> apiProvider;

  public DeviceOtaModule_ProvideDeviceOtaRepoFactory(DeviceOtaModule module,
      Provider<DeviceOtaApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public DeviceOtaRepo get() {
    return provideDeviceOtaRepo(module, apiProvider.get());
  }

  public static DeviceOtaModule_ProvideDeviceOtaRepoFactory create(DeviceOtaModule module,
      Provider<DeviceOtaApi> apiProvider) {
    return new DeviceOtaModule_ProvideDeviceOtaRepoFactory(module, apiProvider);
  }

  /**
   * This static form lets a caller that already has an api skip the provider. It makes the same
   * module call and the same null check as get.
   */
  public static DeviceOtaRepo provideDeviceOtaRepo(DeviceOtaModule instance, DeviceOtaApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceOtaRepo(api));
  }
}
