/*
 * Hilt module that gives the whole app one AccountSystemApi, built on NetworkModule's Retrofit,
 * and one AccountSystemRepo.
 */
package com.belderix.mx_module_account_system.net

import com.belderix.mx_lib_http.di.NetworkModule

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit

@Module(includes = [NetworkModule::class])
@InstallIn(SingletonComponent::class)
object AccountSystemModule {

    @Provides
    @Singleton
    fun provideAccountSystemApi(retrofit: Retrofit): AccountSystemApi =
        retrofit.create(AccountSystemApi::class.java)

    @Provides
    @Singleton
    fun provideDeviceRepository(deviceApi: AccountSystemApi): AccountSystemRepo =
        AccountSystemRepo(deviceApi)

}
