/*
 * Builds ZhiLongDeviceLinkVM instances with the same four dependencies as DeviceLinkVM: a
 * LinkRepo, the Application, a Gson and a SavedStateHandle. create stores the providers. get draws
 * one value from each provider per call and passes them to newInstance, which invokes the
 * constructor in that order.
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
public final class ZhiLongDeviceLinkVM_Factory implements Factory<ZhiLongDeviceLinkVM> {
  // Providers are kept instead of resolved values, so every get asks each provider again and
  // leaves scoping to the bindings behind them.
  private final Provider<LinkRepo> linkRepoProvider;

  private final Provider<Application> applicationContextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ZhiLongDeviceLinkVM_Factory(Provider<LinkRepo> linkRepoProvider,
      Provider<Application> applicationContextProvider, Provider<Gson> gsonProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.linkRepoProvider = linkRepoProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.gsonProvider = gsonProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ZhiLongDeviceLinkVM get() {
    return newInstance(linkRepoProvider.get(), applicationContextProvider.get(), gsonProvider.get(), savedStateHandleProvider.get());
  }

  public static ZhiLongDeviceLinkVM_Factory create(Provider<LinkRepo> linkRepoProvider,
      Provider<Application> applicationContextProvider, Provider<Gson> gsonProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ZhiLongDeviceLinkVM_Factory(linkRepoProvider, applicationContextProvider, gsonProvider, savedStateHandleProvider);
  }

  // Mirrors the ZhiLongDeviceLinkVM constructor. Any change to its parameters has to be made here
  // and in get together.
  public static ZhiLongDeviceLinkVM newInstance(LinkRepo linkRepo, Application applicationContext,
      Gson gson, SavedStateHandle savedStateHandle) {
    return new ZhiLongDeviceLinkVM(linkRepo, applicationContext, gson, savedStateHandle);
  }
}
