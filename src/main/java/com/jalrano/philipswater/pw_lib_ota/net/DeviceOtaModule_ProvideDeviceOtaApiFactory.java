/*
 * Produces a DeviceOtaApi for Dagger. Its get method passes a Retrofit from retrofitProvider to
 * provideDeviceOtaApi on the DeviceOtaModule instance this factory holds. Unlike the message
 * factories, the module here is an object that must be supplied to create, not a static INSTANCE.
 * The result is checked for null before it is returned.
 */
package com.jalrano.philipswater.pw_lib_ota.net;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceOtaModule_ProvideDeviceOtaApiFactory implements Factory<DeviceOtaApi> {
  /**
   * The same module instance serves every get call for the lifetime of this factory.
   */
  private final DeviceOtaModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DeviceOtaModule_ProvideDeviceOtaApiFactory(DeviceOtaModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeviceOtaApi get() {
    return provideDeviceOtaApi(module, retrofitProvider.get());
  }

  public static DeviceOtaModule_ProvideDeviceOtaApiFactory create(DeviceOtaModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DeviceOtaModule_ProvideDeviceOtaApiFactory(module, retrofitProvider);
  }

  public static DeviceOtaApi provideDeviceOtaApi(DeviceOtaModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceOtaApi(retrofit));
  }
}
