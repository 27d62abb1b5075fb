/*
 * Builds a DeviceOtaRepo through its constructor, taking a DeviceOtaApi from apiProvider on each
 * get call. It has no scope and no null check, so every get makes a new repo. The module factory
 * for the same type is the one that carries Singleton scope metadata.
 */
package com.jalrano.philipswater.pw_lib_ota.net;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceOtaRepo_Factory implements Factory<DeviceOtaRepo> {
  private final Provider<DeviceOtaApi> apiProvider;

  public DeviceOtaRepo_Factory(Provider<DeviceOtaApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DeviceOtaRepo get() {
    return newInstance(apiProvider.get());
  }

  public static DeviceOtaRepo_Factory create(Provider<DeviceOtaApi> apiProvider) {
    return new DeviceOtaRepo_Factory(apiProvider);
  }

  public static DeviceOtaRepo newInstance(DeviceOtaApi api) {
    return new DeviceOtaRepo(api);
  }
}
