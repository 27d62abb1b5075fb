/*
 * Declares the app's HTTP endpoints as a Retrofit interface for device, filter, user, app-setting,
 * water-quality, help, wallpaper and mall data. Most methods are suspend calls that return a
 * Sandwich ApiResponse wrapping the server's WrappedResponse envelope, so HTTP and network
 * failures come back as values instead of being thrown. The two @Url download methods take a full
 * address and are marked @Streaming, so the body is read from the connection rather than buffered
 * whole. Callers reach these methods through DeviceRepository.
 */
package com.belderix.mx_module_home.device

import com.belderix.mx_lib_base.bean.base.AppNewVersionResp
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusGroupedByRoom
import com.belderix.mx_lib_base.bean.base.DeviceMqttInfoBean
import com.belderix.mx_lib_base.bean.base.PWAppHelpDocBean
import com.belderix.mx_lib_base.bean.base.PWAppSettingBean
import com.belderix.mx_lib_base.bean.base.PWDeviceBindFilterBean
import com.belderix.mx_lib_base.bean.base.PWFilterBannerResp
import com.belderix.mx_lib_base.bean.base.PWFilterDetailBean
import com.belderix.mx_lib_base.bean.base.PWFilterGroupedBean
import com.belderix.mx_lib_base.bean.base.PWShopMallUrlBean
import com.belderix.mx_lib_base.bean.base.PWVipMembershipCardInfoBean
import com.belderix.mx_lib_base.bean.base.PWWallpaperBean
import com.belderix.mx_lib_base.bean.base.ShopMallResp
import com.belderix.mx_lib_base.bean.base.UnreadMessageResp
import com.belderix.mx_lib_base.bean.base.UserFeedbackBean
import com.belderix.mx_lib_base.bean.base.VipMallUserInfoBean
import com.belderix.mx_lib_http.WrappedResponse
import com.belderix.mx_module_home.bean.PWWaterQualityAndLocation
import com.belderix.mx_module_home.bean.UserInfoBean
import com.skydoves.sandwich.ApiResponse

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DeviceApi {

    /**
     * 读取滤芯更新配置文件
     */
    @GET
    @Streaming
    fun downLoadFile(@Url path: String): Call<ResponseBody>

    /**
     * 读取H5界面文件
     */
    @GET
    @Streaming
    suspend fun downLoadH5PanelFile(@Url path: String): ApiResponse<ResponseBody>

    /**
     *用户反馈上传
     */
    @POST("/api/app/feedback")
    suspend fun userSubmitFeedback(@Body userFeedback: UserFeedbackBean): ApiResponse<WrappedResponse<Any>>

    /**
     *查看用户是否有未读的消息
     */
    @GET("/api/app/devices/unread_messages")
    suspend fun getUnreadMessageCount(): ApiResponse<WrappedResponse<UnreadMessageResp>>


    /**
     *获取跳转到基础功能界面的URL
     */
    @GET("/api/app/webpages")
    suspend fun getAppShopMallUrl(): ApiResponse<WrappedResponse<PWShopMallUrlBean>>

    /**
     *访问人气商城获取用户个人信息
     */
    @GET
    suspend fun getVipMallUserInfo(
        @HeaderMap authedHeaders: Map<String, @JvmSuppressWildcards Any>,
        @Url url: String = "https://mall.shop.example/deepexi-system-digital-retail-mobile-service/api/v1/members/detail",
        @Query("wxAppId") wxAppId: String = "YOUR_WX_APP_ID",
        @Query("appId") appId: String = "YOUR_APP_ID",
        @Query("tenantId") tenantId: String = "default_tenant"
    ): ApiResponse<WrappedResponse<VipMallUserInfoBean>>

    /**
     *获取商城验证
     */
    @POST("/api/app/thirdSession?system=mall")
    suspend fun getMallSession(): ApiResponse<WrappedResponse<ShopMallResp>>

    /**
     *获取所有已绑定的滤芯列表
     */
    @GET("/api/app/devices/filters")
    suspend fun getDeviceFilters(): ApiResponse<WrappedResponse<PWDeviceBindFilterBean>>


    /**
     * 获取app最新版本信息
     */
    @GET("/api/app/version")
    suspend fun getAppNewVersion(
        @Query("system") system: String = "android",
        @Query("version") version: String = ""
    ): ApiResponse<WrappedResponse<AppNewVersionResp>>

    /**
     * 用户退出登录
     */
    @DELETE("/api/app/session")
    suspend fun accountLogout(): ApiResponse<WrappedResponse<Any?>>

    /**
     * 根据经纬度到后台解析出城市并获得对应的水质
     */
    @GET("/api/app/waterQuality")
    suspend fun getLocalWaterQuality(
        @Query("longitude") longitude: String = "",
        @Query("latitude") latitude: String = ""
    ): ApiResponse<WrappedResponse<PWWaterQualityAndLocation>>


    /**
     * 获取用户等级及其会员信息
     */
    @GET("/api/app/mall/memberLevel")
    suspend fun getUserMembershipInfo(): ApiResponse<WrappedResponse<PWVipMembershipCardInfoBean>>


    /**
     * 修改用户信息
     */
    @PATCH("/api/app/user/account")
    suspend fun updateUserInfo(@Body modifiedMap: Map<String, String>): ApiResponse<WrappedResponse<UserInfoBean>>


    /**
     * 更新2f配置
     */
    @PATCH("/api/app/user/setting")
    suspend fun updateAppSetting(@Body modifiedMap: Map<String, @JvmSuppressWildcards Any>): ApiResponse<WrappedResponse<PWAppSettingBean>>

    /**
     * 获取用户信息
     */
    @GET("/api/app/user/account")
    suspend fun getUserInfo(): ApiResponse<WrappedResponse<UserInfoBean>>


    /**
     * 根据滤芯id获取滤芯的具体信息
     */
    @GET("/api/app/products/filters/{filterID}")
    suspend fun getFilterInfoByFilterID(
        @Path("filterID") filterID: String,
        @Query("type") type: String = "text"
    ): ApiResponse<WrappedResponse<PWFilterDetailBean>>

    /**
     * 获取系统所有可用的滤芯
     */
    @GET("/api/app/products/filters")
    suspend fun getAllFilterList(): ApiResponse<WrappedResponse<List<PWFilterGroupedBean>>>

    /**
     * 获取所有可用的滤芯详情广告图
     */
    @GET("/api/app/advertisement/filterBanner")
    suspend fun getAllFilterAdBanner(): ApiResponse<WrappedResponse<PWFilterBannerResp>>

    /**
     * 获取当前用户登录设备的register键值对信息
     */
    @GET("/api/app/devices/{device_id}/mqtt")
    suspend fun getDeviceMqttInfo(@Path("device_id") deviceId: String): ApiResponse<WrappedResponse<DeviceMqttInfoBean>>


    /**
     * 二维码扫码绑定设备
     */
    @PUT("/api/app/device/{deviceId}/user")
    suspend fun qrCodeShareBindDevice(
        @Path("deviceId") deviceId: String,
        @Body bindCodeMap: Map<String, String>
    ): ApiResponse<WrappedResponse<Any?>>

    /**
     * 获取当前用户已经绑定的设备列表和其当前状态
     */
    @GET("/api/app/devices/")
    suspend fun getUserDeviceList(): ApiResponse<WrappedResponse<List<BoundedDeviceStatusGroupedByRoom>>>


    /**
     * 获取APP滤芯帮助文档
     */
    @GET("/api/app/helping")
    suspend fun getAppHelpDocInfo(@Query("type") type: String = "text"): ApiResponse<WrappedResponse<List<PWAppHelpDocBean>>>

    /**
     * 获取内置H5的壁纸
     */
    @GET("/api/app/wallpaper")
    suspend fun getAppWallpapers(): ApiResponse<WrappedResponse<List<PWWallpaperBean>>>


    /**
     * 获取APP所有2F设置选项
     */
    @GET("/api/app/user/setting")
    suspend fun getAppSetting(): ApiResponse<WrappedResponse<PWAppSettingBean>>

}
