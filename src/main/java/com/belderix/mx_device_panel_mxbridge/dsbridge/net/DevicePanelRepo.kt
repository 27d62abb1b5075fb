/*
 * Forwards an H5 panel's cloud requests: DevicePanelRepo's methods pass the URL and the query or
 * body straight to the matching DevicePanelApi call, which Retrofit carries out. Every call
 * returns a sandwich ApiResponse around the wrapped reply, so failures come back as values instead
 * of being thrown.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.net

import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse
import javax.inject.Inject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The cloud paths that an H5 panel asks for through its "request" bridge object, relative to the
 * app's base host.
 */
interface DevicePanelApi {
    @GET
    suspend fun get(@Url url: String, @QueryMap query: Map<String, String>): ApiResponse<WrappedResponse<Any>>

    @POST
    suspend fun post(@Url url: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<WrappedResponse<Any>>

    @PUT
    suspend fun put(@Url url: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<WrappedResponse<Any>>

    @PATCH
    suspend fun patch(@Url url: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<WrappedResponse<Any>>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun delete(@Url url: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<WrappedResponse<Any>>
}

class DevicePanelRepo @Inject constructor(private val api: DevicePanelApi) {

    suspend fun devicePanelGetRequest(url: String, query: Map<String, String>) = api.get(url, query)

    suspend fun devicePanelPostRequest(url: String, body: Map<String, Any?>) = api.post(url, body)

    suspend fun devicePanelPutRequest(url: String, body: Map<String, Any?>) = api.put(url, body)

    suspend fun devicePatchPatchRequest(url: String, body: Map<String, Any?>) = api.patch(url, body)

    suspend fun devicePanelDeleteRequest(url: String, body: Map<String, Any?>) = api.delete(url, body)
}
