/*
 * Creates a DeviceOtaVM through its constructor, taking a DeviceOtaRepo from repoProvider on each
 * get call. There is no scope and no null check, so every get builds a fresh view model, even if
 * the repo it receives is shared.
 */
package com.jalrano.philipswater.pw_lib_ota;

import com.jalrano.philipswater.pw_lib_ota.net.DeviceOtaRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceOtaVM_Factory implements Factory<DeviceOtaVM> {
  private final Provider<DeviceOtaRepo> repoProvider;

  public DeviceOtaVM_Factory(Provider<DeviceOtaRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public DeviceOtaVM get() {
    return newInstance(repoProvider.get());
  }

  public static DeviceOtaVM_Factory create(Provider<DeviceOtaRepo> repoProvider) {
    return new DeviceOtaVM_Factory(repoProvider);
  }

  public static DeviceOtaVM newInstance(DeviceOtaRepo repo) {
    return new DeviceOtaVM(repo);
  }
}
