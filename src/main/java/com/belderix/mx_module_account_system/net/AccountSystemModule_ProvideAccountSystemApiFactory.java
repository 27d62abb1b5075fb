/*
 * Supplies the AccountSystemApi binding by passing a Retrofit instance to the module's
 * provideAccountSystemApi method. Each get call takes Retrofit from its provider and hands it to
 * the static provide method. The singleton scope metadata lets the Dagger component cache the
 * result, so this factory does no caching of its own.
 */
package com.belderix.mx_module_account_system.net;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AccountSystemModule_ProvideAccountSystemApiFactory implements Factory<AccountSystemApi> {
  private final Provider<Retrofit> retrofitProvider;

  public AccountSystemModule_ProvideAccountSystemApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountSystemApi get() {
    // Retrofit is resolved only when an AccountSystemApi is actually requested.
    return provideAccountSystemApi(retrofitProvider.get());
  }

  public static AccountSystemModule_ProvideAccountSystemApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AccountSystemModule_ProvideAccountSystemApiFactory(retrofitProvider);
  }

  public static AccountSystemApi provideAccountSystemApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // API.
    return Preconditions.checkNotNullFromProvides(AccountSystemModule.INSTANCE.provideAccountSystemApi(retrofit));
  }
}
