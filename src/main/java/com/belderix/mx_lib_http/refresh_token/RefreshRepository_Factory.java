/*
 * A Dagger factory for RefreshRepository: get asks the held provider for a RefreshTokenApi and
 * passes it to newInstance, which calls the constructor, so each get call returns a new
 * repository.
 */
package com.belderix.mx_lib_http.refresh_token;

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
    "KotlinInternalInJava",
    "cast"
})
public final class RefreshRepository_Factory implements Factory<RefreshRepository> {
  private final Provider<RefreshTokenApi> refreshTokenApiProvider;

  public RefreshRepository_Factory(Provider<RefreshTokenApi> refreshTokenApiProvider) {
    this.refreshTokenApiProvider = refreshTokenApiProvider;
  }

  @Override
  public RefreshRepository get() {
    // The provider is queried on every call, so whether repositories share one api instance
    // depends on how that provider is scoped.
    return newInstance(refreshTokenApiProvider.get());
  }

  public static RefreshRepository_Factory create(
      Provider<RefreshTokenApi> refreshTokenApiProvider) {
    return new RefreshRepository_Factory(refreshTokenApiProvider);
  }

  public static RefreshRepository newInstance(RefreshTokenApi refreshTokenApi) {
    return new RefreshRepository(refreshTokenApi);
  }
}
