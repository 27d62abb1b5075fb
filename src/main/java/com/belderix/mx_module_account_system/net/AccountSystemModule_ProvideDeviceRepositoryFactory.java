/*
 * Supplies the AccountSystemRepo binding by feeding an AccountSystemApi into the module's
 * provideDeviceRepository method. Each get call takes the API from its provider and passes it to
 * the static provide method. The singleton scope metadata lets the component keep one repository,
 * while this class recomputes the value on every call.
 */
package com.belderix.mx_module_account_system.net;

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
public final class AccountSystemModule_ProvideDeviceRepositoryFactory implements Factory<AccountSystemRepo> {
  private final Provider<AccountSystemApi> deviceApiProvider;

  public AccountSystemModule_ProvideDeviceRepositoryFactory(
      Provider<AccountSystemApi> deviceApiProvider) {
    this.deviceApiProvider = deviceApiProvider;
  }

  @Override
  public AccountSystemRepo get() {
    // The API provider is queried on every get, so any caching depends on how that provider is
    // scoped.
    return provideDeviceRepository(deviceApiProvider.get());
  }

  public static AccountSystemModule_ProvideDeviceRepositoryFactory create(
      Provider<AccountSystemApi> deviceApiProvider) {
    return new AccountSystemModule_ProvideDeviceRepositoryFactory(deviceApiProvider);
  }

  public static AccountSystemRepo provideDeviceRepository(AccountSystemApi deviceApi) {
    // A null from the module method triggers an exception here instead of an injected null.
    return Preconditions.checkNotNullFromProvides(AccountSystemModule.INSTANCE.provideDeviceRepository(deviceApi));
  }
}
