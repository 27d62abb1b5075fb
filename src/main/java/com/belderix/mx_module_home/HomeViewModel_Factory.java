/*
 * Builds HomeViewModel instances from four providers. Two of them supply DeviceRepository. The
 * javax.inject.Named entry in QualifierMetadata shows that a name qualifier is involved, which is
 * how the graph can hold two bindings of the same type. Each get() pulls one value from every
 * provider and passes them by position to newInstance.
 */
package com.belderix.mx_module_home;

import android.app.Application;

import com.google.gson.Gson;
import com.belderix.mx_module_home.device.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  // Has the same type as the field above. Swapping these two arguments at construction would still
  // compile, but it would give the view model the wrong repository without any error.
  private final Provider<DeviceRepository> deviceRepositoryDownloadProvider;

  private final Provider<Application> applicationContextProvider;

  private final Provider<Gson> gsonProvider;

  public HomeViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryDownloadProvider,
      Provider<Application> applicationContextProvider, Provider<Gson> gsonProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceRepositoryDownloadProvider = deviceRepositoryDownloadProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HomeViewModel get() {
    // A new HomeViewModel comes back on each call, because the empty ScopeMetadata means this
    // class caches nothing.
    return newInstance(deviceRepositoryProvider.get(), deviceRepositoryDownloadProvider.get(), applicationContextProvider.get(), gsonProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryDownloadProvider,
      Provider<Application> applicationContextProvider, Provider<Gson> gsonProvider) {
    return new HomeViewModel_Factory(deviceRepositoryProvider, deviceRepositoryDownloadProvider, applicationContextProvider, gsonProvider);
  }

  // The argument order must match HomeViewModel's constructor: default repository, download
  // repository, application, Gson.
  public static HomeViewModel newInstance(DeviceRepository deviceRepository,
      DeviceRepository deviceRepositoryDownload, Application applicationContext, Gson gson) {
    return new HomeViewModel(deviceRepository, deviceRepositoryDownload, applicationContext, gson);
  }
}
