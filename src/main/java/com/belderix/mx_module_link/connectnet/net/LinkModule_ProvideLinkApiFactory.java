/*
 * Supplies a LinkApi to Dagger by taking a Retrofit from its provider and passing it to
 * LinkModule.INSTANCE.provideLinkApi. The factory holds no instance itself, so each get() call
 * asks the provider again. The Singleton scope metadata leaves any caching to the component.
 */
package com.belderix.mx_module_link.connectnet.net;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class LinkModule_ProvideLinkApiFactory implements Factory<LinkApi> {
  private final Provider<Retrofit> retrofitProvider;

  public LinkModule_ProvideLinkApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LinkApi get() {
    return provideLinkApi(retrofitProvider.get());
  }

  public static LinkModule_ProvideLinkApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new LinkModule_ProvideLinkApiFactory(retrofitProvider);
  }

  public static LinkApi provideLinkApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null LinkApi never reaches consumers.
    return Preconditions.checkNotNullFromProvides(LinkModule.INSTANCE.provideLinkApi(retrofit));
  }
}
