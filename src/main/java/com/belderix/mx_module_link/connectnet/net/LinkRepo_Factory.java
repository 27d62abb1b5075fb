/*
 * Builds LinkRepo by calling its constructor directly with a LinkApi from the provider, without
 * going through LinkModule. The scope metadata is empty, so this binding is unscoped and each
 * get() creates a fresh LinkRepo.
 */
package com.belderix.mx_module_link.connectnet.net;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LinkRepo_Factory implements Factory<LinkRepo> {
  private final Provider<LinkApi> linkApiProvider;

  public LinkRepo_Factory(Provider<LinkApi> linkApiProvider) {
    this.linkApiProvider = linkApiProvider;
  }

  @Override
  public LinkRepo get() {
    return newInstance(linkApiProvider.get());
  }

  public static LinkRepo_Factory create(Provider<LinkApi> linkApiProvider) {
    return new LinkRepo_Factory(linkApiProvider);
  }

  public static LinkRepo newInstance(LinkApi linkApi) {
    // No null check on the result is needed because a constructor call cannot return null.
    return new LinkRepo(linkApi);
  }
}
