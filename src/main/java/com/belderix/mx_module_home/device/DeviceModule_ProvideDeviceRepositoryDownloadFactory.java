/*
 * Supplies the named DeviceRepository by passing a DeviceApi to
 * DeviceModule.INSTANCE.provideDeviceRepositoryDownload. The QualifierMetadata lists
 * javax.inject.Named, which keeps this binding apart from the unqualified DeviceRepository. The
 * Singleton scope metadata marks it as scoped, but caching is done outside this class.
 */
package com.belderix.mx_module_home.device;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceModule_ProvideDeviceRepositoryDownloadFactory implements Factory<DeviceRepository> {
  // Which DeviceApi this receives, plain or named, is decided by the wiring that passes in the
  // provider, not by this class.
  private final Provider<DeviceApi> deviceApiProvider;

  public DeviceModule_ProvideDeviceRepositoryDownloadFactory(Provider<DeviceApi> deviceApiProvider) {
    this.deviceApiProvider = deviceApiProvider;
  }

  @Override
  public DeviceRepository get() {
    return provideDeviceRepositoryDownload(deviceApiProvider.get());
  }

  public static DeviceModule_ProvideDeviceRepositoryDownloadFactory create(
      Provider<DeviceApi> deviceApiProvider) {
    return new DeviceModule_ProvideDeviceRepositoryDownloadFactory(deviceApiProvider);
  }

  public static DeviceRepository provideDeviceRepositoryDownload(DeviceApi deviceApi) {
    // Throws if the module returns null, so HomeViewModel never receives a null download
    // repository.
    return Preconditions.checkNotNullFromProvides(DeviceModule.INSTANCE.provideDeviceRepositoryDownload(deviceApi));
  }
}
