/*
 * Hilt module in the singleton component that creates WebviewContentApi from the Retrofit instance
 * supplied through NetworkModule. It then wraps that API in a WebviewContentRepo, giving one
 * shared instance of each.
 */
package com.jalrano.philipswater.pw_lib_webview.net

import com.belderix.mx_lib_http.di.NetworkModule
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module(includes = [NetworkModule::class])
@InstallIn(SingletonComponent::class)
class WebviewContentModule {

    @Singleton
    @Provides
    fun provideWebviewContentApi(retrofit: Retrofit): WebviewContentApi{
        return retrofit.create(WebviewContentApi::class.java)
    }

    @Singleton
    @Provides
    fun provideWebviewContentRepo(deviceOtaApi: WebviewContentApi): WebviewContentRepo{
        return WebviewContentRepo(deviceOtaApi)
    }

}
