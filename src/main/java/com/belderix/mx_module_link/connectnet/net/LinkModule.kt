/*
 * Registers LinkApi and LinkRepo as app-wide singletons for Hilt. The Retrofit instance from the
 * graph creates the LinkApi proxy, which is then passed into the single LinkRepo.
 */
package com.belderix.mx_module_link.connectnet.net

import com.belderix.mx_lib_http.di.NetworkModule
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module(includes = [NetworkModule::class])
@InstallIn(SingletonComponent::class)
object LinkModule {

    @Provides
    @Singleton
    fun provideLinkApi(retrofit: Retrofit): LinkApi = retrofit.create(LinkApi::class.java)

    @Provides
    @Singleton
    fun provideLinkRepo(linkApi: LinkApi) = LinkRepo(linkApi)
}
