/*
 * A Dagger factory for TokenAuthenticatorInterceptor that holds two providers, one for the
 * RefreshTokenApi and one for the CoroutineDispatcher passed as its IO dispatcher. get fetches
 * both and hands them to newInstance, which calls the constructor, while create only wraps the
 * providers and builds nothing yet.
 */
package com.belderix.mx_lib_http.refresh_token;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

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
public final class TokenAuthenticatorInterceptor_Factory implements Factory<TokenAuthenticatorInterceptor> {
  private final Provider<RefreshTokenApi> refreshTokenApiProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public TokenAuthenticatorInterceptor_Factory(Provider<RefreshTokenApi> refreshTokenApiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.refreshTokenApiProvider = refreshTokenApiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public TokenAuthenticatorInterceptor get() {
    // Both providers are read on each call, in the constructor's argument order (api first, then
    // dispatcher), and every call builds a fresh interceptor.
    return newInstance(refreshTokenApiProvider.get(), ioDispatcherProvider.get());
  }

  public static TokenAuthenticatorInterceptor_Factory create(
      Provider<RefreshTokenApi> refreshTokenApiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new TokenAuthenticatorInterceptor_Factory(refreshTokenApiProvider, ioDispatcherProvider);
  }

  // Can be called directly, without providers, when the caller already holds both dependencies.
  public static TokenAuthenticatorInterceptor newInstance(RefreshTokenApi refreshTokenApi,
      CoroutineDispatcher ioDispatcher) {
    return new TokenAuthenticatorInterceptor(refreshTokenApi, ioDispatcher);
  }
}
