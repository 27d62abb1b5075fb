/*
 * Builds AccountSystemViewModel instances for Dagger from two providers, one for the repository
 * and one for the Application. get takes a value from each provider on every call, while create
 * and newInstance let callers build the factory or the view model directly.
 */
package com.belderix.mx_module_account_system;

import android.app.Application;

import com.belderix.mx_module_account_system.net.AccountSystemRepo;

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
public final class AccountSystemViewModel_Factory implements Factory<AccountSystemViewModel> {
  private final Provider<AccountSystemRepo> accountSystemRepoProvider;

  private final Provider<Application> applicationContextProvider;

  public AccountSystemViewModel_Factory(
      Provider<AccountSystemRepo> accountSystemRepoProvider,
      Provider<Application> applicationContextProvider) {
    this.accountSystemRepoProvider = accountSystemRepoProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AccountSystemViewModel get() {
    // The providers are read only here, at request time, so their own scoping decides whether view
    // models share one repository.
    return newInstance(accountSystemRepoProvider.get(), applicationContextProvider.get());
  }

  public static AccountSystemViewModel_Factory create(
      Provider<AccountSystemRepo> accountSystemRepoProvider,
      Provider<Application> applicationContextProvider) {
    return new AccountSystemViewModel_Factory(accountSystemRepoProvider, applicationContextProvider);
  }

  public static AccountSystemViewModel newInstance(AccountSystemRepo accountSystemRepo,
      Application applicationContext) {
    return new AccountSystemViewModel(accountSystemRepo, applicationContext);
  }
}
