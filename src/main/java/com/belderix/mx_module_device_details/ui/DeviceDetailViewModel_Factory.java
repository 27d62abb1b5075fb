/*
 * Builds DeviceDetailViewModel instances from three providers: a DeviceSystemRepo, a DeviceOtaRepo
 * and the Application. The providers are stored once at construction. Each get() call pulls one
 * value from every provider and passes them to newInstance. The empty ScopeMetadata means this
 * factory adds no caching of its own.
 */
package com.belderix.mx_module_device_details.ui;

import android.app.Application;

import com.jalrano.philipswater.pw_lib_ota.net.DeviceOtaRepo;
import com.belderix.mx_module_device_details.net.DeviceSystemRepo;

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
public final class DeviceDetailViewModel_Factory implements Factory<DeviceDetailViewModel> {
  private final Provider<DeviceSystemRepo> deviceSystemRepoProvider;

  private final Provider<DeviceOtaRepo> deviceOtaRepoProvider;

  private final Provider<Application> applicationContextProvider;

  @Override
  public DeviceDetailViewModel get() {
    // Values are pulled in the view model's constructor order. A new view model comes back on
    // every call; whether the repos behind it are shared depends only on how those providers are
    // scoped.
    return newInstance(deviceSystemRepoProvider.get(), deviceOtaRepoProvider.get(), applicationContextProvider.get());
  }

  public DeviceDetailViewModel_Factory(Provider<DeviceSystemRepo> deviceSystemRepoProvider,
      Provider<DeviceOtaRepo> deviceOtaRepoProvider,
      Provider<Application> applicationContextProvider) {
    this.deviceSystemRepoProvider = deviceSystemRepoProvider;
    this.deviceOtaRepoProvider = deviceOtaRepoProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  // Static entry for wiring code that holds the providers but not an instance of this class.
  public static DeviceDetailViewModel_Factory create(
      Provider<DeviceSystemRepo> deviceSystemRepoProvider,
      Provider<DeviceOtaRepo> deviceOtaRepoProvider,
      Provider<Application> applicationContextProvider) {
    return new DeviceDetailViewModel_Factory(deviceSystemRepoProvider, deviceOtaRepoProvider, applicationContextProvider);
  }

  // Calls the constructor directly, for callers that already hold the three values and need no
  // providers.
  public static DeviceDetailViewModel newInstance(DeviceSystemRepo deviceSystemRepo,
      DeviceOtaRepo deviceOtaRepo, Application applicationContext) {
    return new DeviceDetailViewModel(deviceSystemRepo, deviceOtaRepo, applicationContext);
  }
}
