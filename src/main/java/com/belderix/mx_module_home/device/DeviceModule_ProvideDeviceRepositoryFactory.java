/*
 * Supplies the unqualified DeviceRepository by passing a DeviceApi from its provider to
 * DeviceModule.INSTANCE.provideDeviceRepository. The Singleton scope metadata marks the binding as
 * scoped. This class still calls the module method again on every get().
 */
package com.belderix.mx_module_home.device;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  private final Provider<DeviceApi> deviceApiProvider;

  public DeviceModule_ProvideDeviceRepositoryFactory(Provider<DeviceApi> deviceApiProvider) {
    this.deviceApiProvider = deviceApiProvider;
  }

  @Override
  public DeviceRepository get() {
    return provideDeviceRepository(deviceApiProvider.get());
  }

  public static DeviceModule_ProvideDeviceRepositoryFactory create(
      Provider<DeviceApi> deviceApiProvider) {
    return new DeviceModule_ProvideDeviceRepositoryFactory(deviceApiProvider);
  }

  public static DeviceRepository provideDeviceRepository(DeviceApi deviceApi) {
    // A null from the module method causes an exception here, not a later failure in the
    // repository's users.
    return Preconditions.checkNotNullFromProvides(DeviceModule.INSTANCE.provideDeviceRepository(deviceApi));
  }
}
