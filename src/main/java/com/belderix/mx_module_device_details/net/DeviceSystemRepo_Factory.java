/*
 * Builds DeviceSystemRepo through its injectable constructor, taking the DeviceSystemApi from a
 * provider. The empty scope metadata marks the binding unscoped. Every get goes through
 * newInstance, which calls the constructor, so each call returns a fresh repository.
 */
package com.belderix.mx_module_device_details.net;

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
public final class DeviceSystemRepo_Factory implements Factory<DeviceSystemRepo> {
  private final Provider<DeviceSystemApi> deviceSystemApiProvider;

  public DeviceSystemRepo_Factory(Provider<DeviceSystemApi> deviceSystemApiProvider) {
    this.deviceSystemApiProvider = deviceSystemApiProvider;
  }

  @Override
  public DeviceSystemRepo get() {
    // A fresh API is requested before each construction, so this class never reuses an earlier
    // repository.
    return newInstance(deviceSystemApiProvider.get());
  }

  public static DeviceSystemRepo_Factory create(
      Provider<DeviceSystemApi> deviceSystemApiProvider) {
    return new DeviceSystemRepo_Factory(deviceSystemApiProvider);
  }

  public static DeviceSystemRepo newInstance(DeviceSystemApi deviceSystemApi) {
    return new DeviceSystemRepo(deviceSystemApi);
  }
}
