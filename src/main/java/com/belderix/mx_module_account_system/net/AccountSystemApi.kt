/*
 * Declares the app's account endpoints as a Retrofit service: password login, fetching and
 * answering a humanity check, requesting and checking OTP codes, registering, deleting an account,
 * resetting a password, reading and editing the profile, and third-party login with its bind,
 * unbind and status calls. AccountSystemModule turns the interface into a working client through
 * retrofit.create, and AccountSystemRepo is the only caller shown. Each method is a suspend
 * function returning a Sandwich ApiResponse around the server's WrappedResponse, so transport
 * errors come back as values, not exceptions. Paths start with "/", so Retrofit resolves them from
 * the host root and drops any path in the base URL.
 */
package com.belderix.mx_module_account_system.net

import com.belderix.mx_lib_base.bean.base.DeleteAccountReq
import com.belderix.mx_lib_base.bean.base.RegisterNewUserReq
import com.belderix.mx_lib_base.bean.base.ResetPasswordReq
import com.belderix.mx_lib_base.bean.base.ThirdLoginReq
import com.belderix.mx_lib_http.WrappedResponse
import com.belderix.mx_module_account_system.bean.HumanityCheckReq
import com.belderix.mx_module_account_system.bean.HumanityCheckRes
import com.belderix.mx_module_account_system.bean.HumanityGetRes
import com.belderix.mx_module_account_system.bean.LoginReq
import com.belderix.mx_module_account_system.bean.LoginResp
import com.belderix.mx_module_account_system.bean.OtpCodeReq
import com.belderix.mx_module_account_system.bean.UserInfoBean
import com.belderix.mx_module_account_system.bean.UserThirdLoginBindReq
import com.belderix.mx_module_account_system.bean.UserThirdLoginResp
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountSystemApi {

    /**
     * App登录接口
     */
    @POST("/api/app/session/")
    suspend fun appLogin(@Body loginReq: LoginReq): ApiResponse<WrappedResponse<LoginResp>>

    /**
     * 获取人机校验图片
     */
    @GET("/api/app/humanity")
    suspend fun getHumanityImage(): ApiResponse<WrappedResponse<HumanityGetRes>>

    /**
     * 人机校验接口
     */
    @POST("/api/app/humanity")
    suspend fun checkHumanity(@Body  body: HumanityCheckReq): ApiResponse<WrappedResponse<HumanityCheckRes>>

    /**
     * 获取验证码
     */
    @POST("/api/app/captcha")
    suspend fun getVerCode(@Body otpCodeReq: OtpCodeReq): ApiResponse<WrappedResponse<Any>>

    /**
     * 校验验证码
     */
    @GET("/api/app/captcha/{code}")
    suspend fun checkOtpCode(
        @Path("code") code: String,
        @Query("account") account: String,
        @Query("accountType") accountType: String,
    ): ApiResponse<WrappedResponse<Any>>

    /**
     * 删除当前用户账号
     */
    @HTTP(method = "DELETE", path = "/api/app/user", hasBody = true)
    suspend fun deleteUserAccount(@Body deleteAccountReq: DeleteAccountReq): ApiResponse<WrappedResponse<Any>>

    /**
     * 重置密码
     */
    @PATCH("/api/app/user/password")
    suspend fun resetUserPassword(@Body resetPasswordReq: ResetPasswordReq): ApiResponse<WrappedResponse<Any>>

    /**
     * 注册账号接口
     */
    @PUT("/api/app/user")
    suspend fun userRegister(@Body registerNew: RegisterNewUserReq): ApiResponse<WrappedResponse<LoginResp>>

    /**
     * Get Current User Info
     */
    @GET("/api/app/user/account")
    suspend fun getUserInfo(): ApiResponse<WrappedResponse<UserInfoBean>>

    /**
     * modify user info
     */
    @PATCH("/api/app/user/account")
    suspend fun updateUserInfo(@Body modifiedMap: MutableMap<String, String>): ApiResponse<WrappedResponse<UserInfoBean>>

    /**
     * Get User's third login status
     */
    @GET("/api/app/user/third")
    suspend fun getThirdLoginStatus(): ApiResponse<WrappedResponse<MutableList<UserThirdLoginResp>?>>

    /**
     * Third login
     */
    @PUT("/api/app/session/third")
    suspend fun thirdLogin(@Body thirdLoginReq: ThirdLoginReq): ApiResponse<WrappedResponse<LoginResp>>

    /**
     * Third login bind
     */
    @PUT("/api/app/user/third")
    suspend fun thirdLoginBind(@Body userThirdLoginBindReq: UserThirdLoginBindReq): ApiResponse<WrappedResponse<UserThirdLoginResp>>

    /**
     * Third login unbind
     */
    @HTTP(method = "DELETE", path = "/api/app/user/third", hasBody = true)
    suspend fun unbindThirdLogin(@Body userThirdLoginResp: UserThirdLoginResp): ApiResponse<WrappedResponse<Any>>

}
