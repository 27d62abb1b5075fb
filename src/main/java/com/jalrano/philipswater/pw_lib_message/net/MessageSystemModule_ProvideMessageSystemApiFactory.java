/*
 * Turns a Retrofit instance into a MessageSystemApi for Dagger. Its get method pulls Retrofit from
 * retrofitProvider and hands it to provideMessageSystemApi on MessageSystemModule.INSTANCE. The
 * result passes a non-null check before it is returned.
 */
package com.jalrano.philipswater.pw_lib_message.net;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MessageSystemModule_ProvideMessageSystemApiFactory implements Factory<MessageSystemApi> {
  private final Provider<Retrofit> retrofitProvider;

  public MessageSystemModule_ProvideMessageSystemApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MessageSystemApi get() {
    // Nothing is stored here, so any reuse of one api across calls depends on the component that
    // holds this factory and not on this class.
    return provideMessageSystemApi(retrofitProvider.get());
  }

  public static MessageSystemModule_ProvideMessageSystemApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new MessageSystemModule_ProvideMessageSystemApiFactory(retrofitProvider);
  }

  public static MessageSystemApi provideMessageSystemApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(MessageSystemModule.INSTANCE.provideMessageSystemApi(retrofit));
  }
}
