/*
 * Supplies the unqualified DeviceApi by passing a Retrofit from its provider to
 * DeviceModule.INSTANCE.provideDeviceApi. It sits beside the named variant, and the two differ
 * only in the qualifier. The Singleton scope metadata marks the binding as scoped, but this class
 * itself caches nothing.
 */
package com.belderix.mx_module_home.device;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceModule_ProvideDeviceApiFactory implements Factory<DeviceApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DeviceModule_ProvideDeviceApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeviceApi get() {
    return provideDeviceApi(retrofitProvider.get());
  }

  public static DeviceModule_ProvideDeviceApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new DeviceModule_ProvideDeviceApiFactory(retrofitProvider);
  }

  public static DeviceApi provideDeviceApi(Retrofit retrofit) {
    // A null returned by the module fails at this point with an exception, not later at the point
    // of use.
    return Preconditions.checkNotNullFromProvides(DeviceModule.INSTANCE.provideDeviceApi(retrofit));
  }
}
