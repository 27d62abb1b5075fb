/*
 * Supplies the DeviceApi that is bound under a name qualifier. It does this by passing a Retrofit
 * from its provider to DeviceModule.INSTANCE.provideDeviceApiDown. The Singleton scope metadata
 * marks the binding as scoped. Any caching is left to the component, since this class creates a
 * new value on every get().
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
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceModule_ProvideDeviceApiDownFactory implements Factory<DeviceApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DeviceModule_ProvideDeviceApiDownFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeviceApi get() {
    return provideDeviceApiDown(retrofitProvider.get());
  }

  public static DeviceModule_ProvideDeviceApiDownFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DeviceModule_ProvideDeviceApiDownFactory(retrofitProvider);
  }

  public static DeviceApi provideDeviceApiDown(Retrofit retrofit) {
    // If the module method returns null, this throws here instead of handing the null to
    // consumers.
    return Preconditions.checkNotNullFromProvides(DeviceModule.INSTANCE.provideDeviceApiDown(retrofit));
  }
}
