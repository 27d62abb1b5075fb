/*
 * Hilt module that, once per SingletonComponent, creates the DeviceSystemApi from the graph's
 * Retrofit instance and wraps it in one DeviceSystemRepo.
 */
package com.belderix.mx_module_device_details.net

import com.belderix.mx_lib_http.di.NetworkModule

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit

/**
 * Including NetworkModule brings its bindings into this graph, which must supply the Retrofit used
 * below.
 */
@Module(includes = [NetworkModule::class])
@InstallIn(SingletonComponent::class)
object DeviceSystemModule {


    @Provides
    @Singleton
    fun provideDeviceSystemApi(retrofit: Retrofit): DeviceSystemApi =
        retrofit.create(DeviceSystemApi::class.java)

    @Provides
    @Singleton
    fun provideDeviceRepository(deviceApi: DeviceSystemApi): DeviceSystemRepo {
        return DeviceSystemRepo(deviceApi)
    }
}
