/*
 * Builds the app's networking and image-loading objects as Hilt providers, most of them
 * singletons. There are two OkHttp/Retrofit pairs with the same interceptor chain. The unnamed
 * pair uses 30-second timeouts, and the pair qualified "downloadOkHttp"/"downloadRetrofit" uses
 * 180 seconds. Each client builds its TokenAuthenticatorInterceptor by calling
 * provideRefreshTokenApi directly, which creates a separate client just for the refresh endpoint.
 * Every Retrofit reads the stored base host once, when it is constructed, and falls back to
 * BaseHttpUrl.HOST.
 */
package com.belderix.mx_lib_http.di

import android.app.Application
import android.content.Context
import android.util.Log
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belderix.mx_lib_http.BaseHttpUrl
import com.belderix.mx_lib_http.HttpLogger
import com.belderix.mx_lib_http.Network
import com.belderix.mx_lib_http.NetworkConnectivity
import com.belderix.mx_lib_http.RequestInterceptor
import com.belderix.mx_lib_http.refresh_token.RefreshTokenApi
import com.belderix.mx_lib_http.refresh_token.TokenAuthenticatorInterceptor
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val TAG = "NetworkModule"

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideGson() = Gson()

    /**
     * Dispatchers.IO, also passed directly to each TokenAuthenticatorInterceptor built below.
     */
    @Provides
    @Singleton
    fun provideIODispatcher() = Dispatchers.IO

    /**
     * Coil loader with SVG decoding added and the memory, disk and network cache policies all
     * enabled.
     */
    @Provides
    @Singleton
    fun provideImageLoader(application: Application): ImageLoader {
        return ImageLoader.Builder(application)
            .components {
                add(SvgDecoder.Factory())
            }
            .crossfade(true)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
            .build()
    }

    /**
     * A single builder instance is shared by everything that injects it, because the provider is a
     * singleton.
     */
    @Provides
    @Singleton
    fun provideImageRequestBuilder(application: Application): ImageRequest.Builder {
        return ImageRequest.Builder(application)
            .crossfade(true)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
            .allowHardware(true)
    }

    @Provides
    @Singleton
    fun provideNetworkConnectivity(@ApplicationContext context: Context): NetworkConnectivity {
        return Network(context)
    }

    @Provides
    @Singleton
    fun provideOkHttp(requestInterceptor: RequestInterceptor): OkHttpClient {
        // Called directly rather than injected, so each client built here gets its own
        // RefreshTokenApi instance, created outside Hilt's singleton cache.
        val tokenAuthenticatorInterceptor =
            TokenAuthenticatorInterceptor(provideRefreshTokenApi(), provideIODispatcher())
        // Application interceptors run in the order added, so RequestInterceptor sees the request
        // before TokenAuthenticatorInterceptor. The logging interceptor is a network interceptor,
        // so it logs the request after both have run, with full bodies at BODY level.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(requestInterceptor)
            .addInterceptor(tokenAuthenticatorInterceptor)
            .addNetworkInterceptor(HttpLoggingInterceptor(HttpLogger()).apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
            .build()
    }

    @Provides
    @Singleton
    @Named("downloadOkHttp")
    fun provideOkHttpDownload(requestInterceptor: RequestInterceptor): OkHttpClient {
        // Same chain as provideOkHttp; only the 180-second timeouts differ.
        val tokenAuthenticatorInterceptor =
            TokenAuthenticatorInterceptor(provideRefreshTokenApi(), provideIODispatcher())
        return OkHttpClient.Builder()
            .connectTimeout(180, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .writeTimeout(180, TimeUnit.SECONDS)
            .addInterceptor(requestInterceptor)
            .addInterceptor(tokenAuthenticatorInterceptor)
            .addNetworkInterceptor(HttpLoggingInterceptor(HttpLogger()).apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
            .build()
    }

    @Provides
    @Singleton
    fun provideRefreshTokenApi(): RefreshTokenApi {
        // This client has RequestInterceptor and logging but no TokenAuthenticatorInterceptor, so
        // refresh calls are not routed back through the refresh logic.
        var baseHost = DataStoreUtils.appBaseHost
        Log.d(TAG, "provideRetrofit: baseHost = $baseHost")
        // A null or empty stored host falls back to the built-in default. Retrofit.Builder.baseUrl
        // throws if the resulting string is not a valid URL.
        if (baseHost.isNullOrEmpty()) {
            baseHost = BaseHttpUrl.HOST
        }
        // Uses default Gson, unlike the two main Retrofits, which disable HTML escaping.
        val convertFactory = GsonConverterFactory.create()
        return Retrofit.Builder().baseUrl(baseHost).client(
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(provideRequestInterceptor())
                .addNetworkInterceptor(HttpLoggingInterceptor(HttpLogger()).apply {
                    level = HttpLoggingInterceptor.Level.BODY
                })
                .build()
        )
            .addConverterFactory(convertFactory)//Gson解析数据
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())//sandwich
            .build().create(RefreshTokenApi::class.java)
    }

    /**
     * Unscoped, so every injection and every direct call gets a new RequestInterceptor.
     */
    @Provides
    fun provideRequestInterceptor(): RequestInterceptor {
        return RequestInterceptor()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        var baseHost = DataStoreUtils.appBaseHost
        Log.d(TAG, "provideRetrofit: baseHost = $baseHost")
        if (baseHost.isNullOrEmpty()) {
            baseHost = BaseHttpUrl.HOST
        }
        val convertFactory =
            GsonConverterFactory.create(GsonBuilder().disableHtmlEscaping().create())
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(convertFactory)//Gson解析数据
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())//sandwich
            .baseUrl(baseHost)
            .build()
    }

    /**
     * Identical to provideRetrofit except that it is built on the 180-second download client.
     */
    @Provides
    @Singleton
    @Named("downloadRetrofit")
    fun provideRetrofitDownload(@Named("downloadOkHttp") okHttpClient: OkHttpClient): Retrofit {
        var baseHost = DataStoreUtils.appBaseHost
        Log.d(TAG, "provideRetrofit: baseHost = $baseHost")
        if (baseHost.isNullOrEmpty()) {
            baseHost = BaseHttpUrl.HOST
        }
        val convertFactory =
            GsonConverterFactory.create(GsonBuilder().disableHtmlEscaping().create())
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(convertFactory)//Gson解析数据
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())//sandwich
            .baseUrl(baseHost)
            .build()
    }
}
