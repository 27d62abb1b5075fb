/*
 * Declares the Retrofit endpoints for web content: privacy, about-us, account-deletion and
 * service-terms records, and help-document lists for the app, a product or a device. Each call
 * suspends and returns an ApiResponse around WrappedResponse, so failures arrive as a result value
 * rather than as a thrown exception.
 */
package com.jalrano.philipswater.pw_lib_webview.net

import com.belderix.mx_lib_base.bean.base.PWAppHelpDocBean
import com.belderix.mx_lib_base.bean.base.WebviewContentResp
import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface WebviewContentApi {

    /**
     * The parameter named url is sent as the "type" query value, not as a URL.
     */
    @GET("/api/app/privacy")
    suspend fun getPrivacyUrl(@Query("type") url: String ): ApiResponse<WrappedResponse<WebviewContentResp>>

    @GET("/api/app/aboutUs")
    suspend fun getAboutUsUrl(@Query("type") url: String ): ApiResponse<WrappedResponse<WebviewContentResp>>

    @GET("/api/app/deleteTerms")
    suspend fun getDeleteAccountUrl(@Query("type") url: String ): ApiResponse<WrappedResponse<WebviewContentResp>>

    /**
     * Callers that omit type send "text".
     */
    @GET("/api/app/helping")
    suspend fun getAppHelpDocInfo(@Query("type") type: String = "text", ): ApiResponse<WrappedResponse<List<PWAppHelpDocBean>>>

    /**
     * productID is placed into the path segment, and type is sent as a query parameter.
     */
    @GET("/api/app/products/{productID}/connectHelping")
    suspend fun getProductHelpInfo(@Path("productID") productID: String, @Query("type") type: String = "text", ): ApiResponse<WrappedResponse<List<PWAppHelpDocBean>>>

    @GET("/api/app/devices/{deviceID}/helping")
    suspend fun getDeviceHelpInfo(@Path("deviceID") deviceId: String
                                  , @Query("type") type: String = "text", ): ApiResponse<WrappedResponse<List<PWAppHelpDocBean>>>

    @GET("/api/app/serviceTerms")
    suspend fun getUserAgreement(@Query("type") url: String ): ApiResponse<WrappedResponse<WebviewContentResp>>



}
