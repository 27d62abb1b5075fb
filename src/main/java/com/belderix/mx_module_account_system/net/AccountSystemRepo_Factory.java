/*
 * Builds AccountSystemRepo through its injectable constructor, taking the AccountSystemApi from a
 * provider. The empty scope metadata marks the binding unscoped. Every get goes through
 * newInstance, which calls the constructor, so each call returns a fresh repository.
 */
package com.belderix.mx_module_account_system.net;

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
public final class AccountSystemRepo_Factory implements Factory<AccountSystemRepo> {
  private final Provider<AccountSystemApi> accountSystemApiProvider;

  public AccountSystemRepo_Factory(Provider<AccountSystemApi> accountSystemApiProvider) {
    this.accountSystemApiProvider = accountSystemApiProvider;
  }

  @Override
  public AccountSystemRepo get() {
    // A fresh API is requested before each construction, so the repository never holds an API
    // cached by this class.
    return newInstance(accountSystemApiProvider.get());
  }

  public static AccountSystemRepo_Factory create(
      Provider<AccountSystemApi> accountSystemApiProvider) {
    return new AccountSystemRepo_Factory(accountSystemApiProvider);
  }

  public static AccountSystemRepo newInstance(AccountSystemApi accountSystemApi) {
    return new AccountSystemRepo(accountSystemApi);
  }
}
