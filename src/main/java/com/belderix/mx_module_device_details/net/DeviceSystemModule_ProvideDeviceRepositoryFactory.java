/*
 * Supplies the DeviceSystemRepo binding by passing a DeviceSystemApi to the module's
 * provideDeviceRepository method. Each get call takes the API from its provider and hands it to
 * the static provide method. The singleton scope metadata lets the component keep one repository,
 * while this class recomputes the value on every call.
 */
package com.belderix.mx_module_device_details.net;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceSystemModule_ProvideDeviceRepositoryFactory implements Factory<DeviceSystemRepo> {
  private final Provider<DeviceSystemApi> deviceApiProvider;

  public DeviceSystemModule_ProvideDeviceRepositoryFactory(
      Provider<DeviceSystemApi> deviceApiProvider) {
    this.deviceApiProvider = deviceApiProvider;
  }

  @Override
  public DeviceSystemRepo get() {
    // The API provider is queried on every get, so any reuse comes from that provider's own
    // scoping.
    return provideDeviceRepository(deviceApiProvider.get());
  }

  public static DeviceSystemModule_ProvideDeviceRepositoryFactory create(
      Provider<DeviceSystemApi> deviceApiProvider) {
    return new DeviceSystemModule_ProvideDeviceRepositoryFactory(deviceApiProvider);
  }

  public static DeviceSystemRepo provideDeviceRepository(DeviceSystemApi deviceApi) {
    // checkNotNullFromProvides throws if the module returns null, so injection never yields a null
    // repository.
    return Preconditions.checkNotNullFromProvides(DeviceSystemModule.INSTANCE.provideDeviceRepository(deviceApi));
  }
}
