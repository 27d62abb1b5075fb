/*
 * Declares the Retrofit endpoints for product lookup, setup documents, device binding and
 * granting, renaming, ping and MAC manufacturer queries. Retrofit turns each suspend method into
 * an HTTP call on its configured base URL. It builds the path, query and body from the annotated
 * parameters. All but one method return a Sandwich ApiResponse around the server's WrappedResponse
 * envelope, so callers match on success or failure.
 */
package com.belderix.mx_module_link.connectnet.net

import com.belderix.mx_lib_base.bean.base.DeviceProvisionInfoBean
import com.belderix.mx_lib_base.bean.base.PWProductCategoryBean
import com.belderix.mx_lib_base.bean.base.PWProductCategoryMapBean
import com.belderix.mx_lib_base.bean.base.PWProductDetailBean
import com.belderix.mx_lib_http.WrappedResponse
import com.belderix.mx_module_link.connectnet.bean.BaseData
import com.belderix.mx_module_link.connectnet.bean.BindCodeCheckResp
import com.belderix.mx_module_link.connectnet.bean.MacManufacturerRequest
import com.belderix.mx_module_link.connectnet.bean.MacManufacturerResponse
import com.belderix.mx_module_link.connectnet.bean.PingBean
import com.belderix.mx_module_link.connectnet.bean.ProductProvisionDocs
import com.belderix.mx_module_link.connectnet.bean.ScanAdminDeviceCodeReq
import com.belderix.mx_module_link.connectnet.bean.ScanAdminDeviceCodeResp
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface LinkApi {

    @GET("/api/app/products/")
    suspend fun getProductList(): ApiResponse<WrappedResponse<List<PWProductCategoryBean>>>

    /**
     * The type query defaults to "text". A call that passes only a product ID, as LinkRepo makes,
     * therefore sends type=text.
     */
    @GET("/api/app/products/{productID}?")
    suspend fun getProductInfoByProductID(
        @Path("productID") productID: String,
        @Query("type") deviceId: String = "text"
    ): ApiResponse<WrappedResponse<PWProductDetailBean>>

    @GET("/enduser/getNetworkSetupDocs")
    suspend fun getNetworkSetupInfo(
        @Query("productId") productId: String
    ): ApiResponse<WrappedResponse<ProductProvisionDocs>>

    @GET("/api/app/products/category")
    suspend fun getProductCategory(): ApiResponse<WrappedResponse<List<List<PWProductCategoryMapBean>>>>

    /**
     * This method returns the body type directly instead of an ApiResponse. With Retrofit, a
     * non-2xx status or a network error is therefore thrown from the suspend call rather than
     * wrapped.
     */
    @POST("enduser/bindDevice/")
    suspend fun bindDevice(
        @Query("bind_code") bindCode: String, @Query("deviceID") deviceId: String
    ): WrappedResponse<BindCodeCheckResp>

    /**
     * Sends a PUT with no body to the same path that checkMideaBindingStatusByDeviceId calls with
     * a body.
     */
    @PUT("/api/app/device/{deviceID}/user")
    suspend fun checkBindingStatusByDeviceId(@Path("deviceID") deviceID: String): ApiResponse<WrappedResponse<BindCodeCheckResp>>

    @GET("/api/app/device/bindStatus")
    suspend fun checkBindingStatus(@Query("bindCode") bindCode: String): ApiResponse<WrappedResponse<BindCodeCheckResp>>

    @PATCH("/api/app/devices/{deviceID}")
    suspend fun modifyDeviceName(
        @Path("deviceID") deviceID: String,
        @Body parameterMap: @JvmSuppressWildcards Map<String, Any>
    ): ApiResponse<WrappedResponse<Any>>

    @POST("/enduser/grantDevice/")
    suspend fun grantDevice(@Body scanAdminDeviceCodeBean: ScanAdminDeviceCodeReq): ApiResponse<WrappedResponse<ScanAdminDeviceCodeResp>>

    @GET("/api/app/device/connection")
    suspend fun getDeviceProvisionInfo(): ApiResponse<WrappedResponse<DeviceProvisionInfoBean>>

    /**
     * The caller chooses the from query value; LinkRepo always passes "app".
     */
    @POST("/api/ping")
    suspend fun ping(
        @Query("from") from: String, @Body pingBean: PingBean
    ): ApiResponse<WrappedResponse<BaseData>>

    @POST("enduser/macManufacturer")
    suspend fun macManufacturer(
        @Body  request: MacManufacturerRequest
    ): ApiResponse<WrappedResponse<MacManufacturerResponse>>


    @PUT("/api/app/device/{deviceID}/user") // 绑定美的设备
    suspend fun checkMideaBindingStatusByDeviceId(
        @Path("deviceID") deviceID: String, @Body parameterMap: @JvmSuppressWildcards Map<String, Any>
    ): ApiResponse<WrappedResponse<BindCodeCheckResp>>
}
