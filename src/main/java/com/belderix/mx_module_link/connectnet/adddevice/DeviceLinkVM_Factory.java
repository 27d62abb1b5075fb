/*
 * Builds DeviceLinkVM instances from four providers: a LinkRepo, the Application, a Gson and a
 * SavedStateHandle. create only stores the providers. Each get call pulls one value from every
 * provider and hands them to newInstance, which calls the constructor in that fixed argument
 * order.
 */
package com.belderix.mx_module_link.connectnet.adddevice;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.belderix.mx_module_link.connectnet.net.LinkRepo;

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
    "rawtypes"
})
public final class DeviceLinkVM_Factory implements Factory<DeviceLinkVM> {
  // Providers are held instead of values, so each get resolves the dependency again. Whether it
  // receives a shared object depends on the binding behind the provider.
  private final Provider<LinkRepo> linkRepoProvider;

  private final Provider<Application> applicationContextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public DeviceLinkVM_Factory(Provider<LinkRepo> linkRepoProvider,
      Provider<Application> applicationContextProvider, Provider<Gson> gsonProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.linkRepoProvider = linkRepoProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.gsonProvider = gsonProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DeviceLinkVM get() {
    return newInstance(linkRepoProvider.get(), applicationContextProvider.get(), gsonProvider.get(), savedStateHandleProvider.get());
  }

  public static DeviceLinkVM_Factory create(Provider<LinkRepo> linkRepoProvider,
      Provider<Application> applicationContextProvider, Provider<Gson> gsonProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DeviceLinkVM_Factory(linkRepoProvider, applicationContextProvider, gsonProvider, savedStateHandleProvider);
  }

  // Calls the constructor directly. A change to DeviceLinkVM's constructor parameters has to be
  // made here and in get together.
  public static DeviceLinkVM newInstance(LinkRepo linkRepo, Application applicationContext,
      Gson gson, SavedStateHandle savedStateHandle) {
    return new DeviceLinkVM(linkRepo, applicationContext, gson, savedStateHandle);
  }
}
