/*
 * Supplies the DeviceSystemApi binding by handing a Retrofit instance to the module's
 * provideDeviceSystemApi method. Each get call takes Retrofit from its provider and passes it to
 * the static provide method. The singleton scope metadata lets the component cache the result, so
 * this factory does no caching of its own.
 */
package com.belderix.mx_module_device_details.net;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceSystemModule_ProvideDeviceSystemApiFactory implements Factory<DeviceSystemApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DeviceSystemModule_ProvideDeviceSystemApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeviceSystemApi get() {
    // Retrofit is resolved only when a DeviceSystemApi is actually requested.
    return provideDeviceSystemApi(retrofitProvider.get());
  }

  public static DeviceSystemModule_ProvideDeviceSystemApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DeviceSystemModule_ProvideDeviceSystemApiFactory(retrofitProvider);
  }

  public static DeviceSystemApi provideDeviceSystemApi(Retrofit retrofit) {
    // A null from the module method raises an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(DeviceSystemModule.INSTANCE.provideDeviceSystemApi(retrofit));
  }
}
