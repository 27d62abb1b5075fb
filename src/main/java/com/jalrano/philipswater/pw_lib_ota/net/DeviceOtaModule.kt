/*
 * Hilt bindings for the OTA network layer: the Retrofit instance from the included NetworkModule
 * creates DeviceOtaApi, which is injected into DeviceOtaRepo, with one instance of each held in
 * the application-wide singleton component.
 */
package com.jalrano.philipswater.pw_lib_ota.net

import com.belderix.mx_lib_http.di.NetworkModule
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module(
    includes = [NetworkModule::class]
)
@InstallIn(SingletonComponent::class)
class DeviceOtaModule {
    @Provides
    @Singleton
    fun provideDeviceOtaApi(retrofit: Retrofit): DeviceOtaApi = retrofit.create(
        DeviceOtaApi::class.java
    )

    @Provides
    @Singleton
    fun provideDeviceOtaRepo(deviceOtaApi: DeviceOtaApi): DeviceOtaRepo =
        DeviceOtaRepo(deviceOtaApi)
}
