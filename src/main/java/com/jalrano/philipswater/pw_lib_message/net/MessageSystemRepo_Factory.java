/*
 * Builds a MessageSystemRepo through its constructor, taking a MessageSystemApi from apiProvider
 * on each get call. Unlike the module factory for the same type, it has no scope metadata and no
 * null check, and every get returns a new object.
 */
package com.jalrano.philipswater.pw_lib_message.net;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessageSystemRepo_Factory implements Factory<MessageSystemRepo> {
  private final Provider<MessageSystemApi> apiProvider;

  public MessageSystemRepo_Factory(Provider<MessageSystemApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MessageSystemRepo get() {
    return newInstance(apiProvider.get());
  }

  public static MessageSystemRepo_Factory create(Provider<MessageSystemApi> apiProvider) {
    return new MessageSystemRepo_Factory(apiProvider);
  }

  public static MessageSystemRepo newInstance(MessageSystemApi api) {
    return new MessageSystemRepo(api);
  }
}
