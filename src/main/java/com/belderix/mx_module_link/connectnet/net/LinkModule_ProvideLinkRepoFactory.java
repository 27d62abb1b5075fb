/*
 * Supplies a LinkRepo to Dagger by taking a LinkApi from its provider and handing it to
 * LinkModule.INSTANCE.provideLinkRepo. It mirrors the LinkApi factory, so the Retrofit, LinkApi
 * and LinkRepo chain resolves through the providers in that order.
 */
package com.belderix.mx_module_link.connectnet.net;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class LinkModule_ProvideLinkRepoFactory implements Factory<LinkRepo> {
  private final Provider<LinkApi> linkApiProvider;

  public LinkModule_ProvideLinkRepoFactory(Provider<LinkApi> linkApiProvider) {
    this.linkApiProvider = linkApiProvider;
  }

  @Override
  public LinkRepo get() {
    return provideLinkRepo(linkApiProvider.get());
  }

  public static LinkModule_ProvideLinkRepoFactory create(Provider<LinkApi> linkApiProvider) {
    return new LinkModule_ProvideLinkRepoFactory(linkApiProvider);
  }

  public static LinkRepo provideLinkRepo(LinkApi linkApi) {
    // A null return from the module method fails here with a NullPointerException rather than
    // being injected.
    return Preconditions.checkNotNullFromProvides(LinkModule.INSTANCE.provideLinkRepo(linkApi));
  }
}
