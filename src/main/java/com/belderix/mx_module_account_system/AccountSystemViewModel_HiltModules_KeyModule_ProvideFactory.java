/*
 * Supplies the string that Hilt's view-model key set records for AccountSystemViewModel, taking it
 * from AccountSystemViewModel_HiltModules.KeyModule.provide.
 */
package com.belderix.mx_module_account_system;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountSystemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Returns one shared instance; the holder class delays its creation until the first call.
  public static AccountSystemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null, so get never returns null.
    return Preconditions.checkNotNullFromProvides(AccountSystemViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AccountSystemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountSystemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
