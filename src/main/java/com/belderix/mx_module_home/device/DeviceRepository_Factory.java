/*
 * Creates DeviceRepository objects by calling its constructor with a DeviceApi from the stored
 * provider. The empty ScopeMetadata means no caching. This is apart from the module methods that
 * also supply DeviceRepository.
 */
package com.belderix.mx_module_home.device;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceRepository_Factory implements Factory<DeviceRepository> {
  private final Provider<DeviceApi> deviceApiProvider;

  public DeviceRepository_Factory(Provider<DeviceApi> deviceApiProvider) {
    this.deviceApiProvider = deviceApiProvider;
  }

  @Override
  public DeviceRepository get() {
    return newInstance(deviceApiProvider.get());
  }

  public static DeviceRepository_Factory create(Provider<DeviceApi> deviceApiProvider) {
    return new DeviceRepository_Factory(deviceApiProvider);
  }

  public static DeviceRepository newInstance(DeviceApi deviceApi) {
    // Calls the constructor directly, with no null check on the API passed in.
    return new DeviceRepository(deviceApi);
  }
}
