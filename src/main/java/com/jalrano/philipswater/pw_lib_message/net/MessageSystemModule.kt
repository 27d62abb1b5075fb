/*
 * Hilt module in the singleton component that includes NetworkModule, builds MessageSystemApi from
 * the injected Retrofit, and wraps that API in MessageSystemRepo.
 */
package com.jalrano.philipswater.pw_lib_message.net

import com.belderix.mx_lib_http.di.NetworkModule
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * description : 网络获取Module
 */
@Module(includes = [NetworkModule::class])
@InstallIn(SingletonComponent::class)
object MessageSystemModule {

    @Singleton
    @Provides
    fun provideDeviceRepository(
        deviceApi: MessageSystemApi,
    ): MessageSystemRepo {
        // Both providers are singletons, so the app shares one API proxy and one repository.
        return MessageSystemRepo(deviceApi)
    }

    @Singleton
    @Provides
    fun provideMessageSystemApi(
        retrofit: Retrofit,
    ): MessageSystemApi {
        return retrofit.create(MessageSystemApi::class.java)
    }


}
