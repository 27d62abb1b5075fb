/*
 * A Hilt module installed app-wide that takes the Retrofit instance from NetworkModule and
 * provides a DevicePanelApi built from it, plus a DevicePanelRepo wrapping that API, both as
 * singletons for anything that injects them.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.net

import com.belderix.mx_lib_http.di.NetworkModule
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module(includes = [NetworkModule::class])
@InstallIn(SingletonComponent::class)
class DevicePanelModule {

    @Singleton
    @Provides
    fun provideDevicePanelApi(retrofit: Retrofit): DevicePanelApi = retrofit.create(DevicePanelApi::class.java)

    @Singleton
    @Provides
    fun provideDevicePanelRepo(api: DevicePanelApi): DevicePanelRepo = DevicePanelRepo(api)
}
