/*
 * Registers Hilt singleton bindings that build DeviceApi proxies from Retrofit and wrap them in
 * DeviceRepository, in one plain pair and one named download pair.
 */
package com.belderix.mx_module_home.device

import com.belderix.mx_lib_http.di.NetworkModule

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

/**
 * Including NetworkModule brings its bindings along wherever this module is installed.
 */
@Module(
    includes = [NetworkModule::class]
)
@InstallIn(SingletonComponent::class)
object DeviceModule {

    @Provides
    @Singleton
    fun provideDeviceApi(retrofit: Retrofit): DeviceApi {
        // Retrofit builds a proxy that turns each DeviceApi annotation into a request on this
        // instance.
        return retrofit.create(DeviceApi::class.java)
    }

    /**
     * Built from the Retrofit qualified "downloadRetrofit"; injection sites must use the exact
     * name "deviceApiDownload".
     */
    @Provides
    @Named("deviceApiDownload")
    @Singleton
    fun provideDeviceApiDown(@Named("downloadRetrofit") retrofit: Retrofit): DeviceApi {
        return retrofit.create(DeviceApi::class.java)
    }

    @Provides
    @Singleton
    fun provideDeviceRepository(deviceApi: DeviceApi): DeviceRepository {
        // Takes the unqualified DeviceApi, so this repository talks through the default Retrofit.
        return DeviceRepository(deviceApi)
    }

    /**
     * Pairs with the "deviceApiDownload" proxy, so callers that want the download Retrofit inject
     * "deviceRepositoryDownload".
     */
    @Provides
    @Named("deviceRepositoryDownload")
    @Singleton
    fun provideDeviceRepositoryDownload(@Named("deviceApiDownload") deviceApi: DeviceApi): DeviceRepository {
        return DeviceRepository(deviceApi)
    }
}
