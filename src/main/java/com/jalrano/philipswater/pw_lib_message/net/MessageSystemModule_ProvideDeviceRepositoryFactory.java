/*
 * Supplies a MessageSystemRepo to Dagger. Its get method takes a MessageSystemApi from apiProvider
 * and passes it to provideDeviceRepository on the MessageSystemModule.INSTANCE object. Both get
 * and the static provideDeviceRepository go through the same non-null check.
 */
package com.jalrano.philipswater.pw_lib_message.net;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MessageSystemModule_ProvideDeviceRepositoryFactory implements Factory<MessageSystemRepo> {
  private final Provider<MessageSystemApi> apiProvider;

  public MessageSystemModule_ProvideDeviceRepositoryFactory(Provider<MessageSystemApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MessageSystemRepo get() {
    // Each call asks the provider again and calls the module again, because this class keeps no
    // result between calls.
    return provideDeviceRepository(apiProvider.get());
  }

  public static MessageSystemModule_ProvideDeviceRepositoryFactory create(
      Provider<MessageSystemApi> apiProvider) {
    return new MessageSystemModule_ProvideDeviceRepositoryFactory(apiProvider);
  }

  public static MessageSystemRepo provideDeviceRepository(MessageSystemApi api) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so null
    // never reaches the caller.
    return Preconditions.checkNotNullFromProvides(MessageSystemModule.INSTANCE.provideDeviceRepository(api));
  }
}
