/*
 * Thin repository that hands each call to WebviewContentApi unchanged and returns its ApiResponse
 * as is, with no caching, mapping or error handling.
 */
package com.jalrano.philipswater.pw_lib_webview.net

import com.belderix.mx_lib_base.bean.base.PWAppHelpDocBean
import com.belderix.mx_lib_base.bean.base.WebviewContentResp
import com.belderix.mx_lib_http.WrappedResponse
import com.skydoves.sandwich.ApiResponse
import javax.inject.Inject

class WebviewContentRepo @Inject constructor(
    webviewContentApi: WebviewContentApi
) {
    private val api = webviewContentApi

    /**
     * The url argument reaches the endpoint as its "type" query value.
     */
    suspend fun getPrivacyUrl(url: String): ApiResponse<WrappedResponse<WebviewContentResp>> = api.getPrivacyUrl(url)

    suspend fun getAboutUsUrl(url: String): ApiResponse<WrappedResponse<WebviewContentResp>> = api.getAboutUsUrl(url)

    suspend fun getDeleteAccountUrl(url: String): ApiResponse<WrappedResponse<WebviewContentResp>> = api.getDeleteAccountUrl(url)

    /**
     * None of the help-document calls pass a type, so the API's default "text" is always sent.
     */
    suspend fun getAppHelpDocInfo(): ApiResponse<WrappedResponse<List<PWAppHelpDocBean>>> = api.getAppHelpDocInfo()

    suspend fun getProductHelpInfo(productID: String): ApiResponse<WrappedResponse<List<PWAppHelpDocBean>>> = api.getProductHelpInfo(productID)

    suspend fun getDeviceHelpInfo(deviceId: String): ApiResponse<WrappedResponse<List<PWAppHelpDocBean>>> = api.getDeviceHelpInfo(deviceId)

    suspend fun getUserAgreement(url: String): ApiResponse<WrappedResponse<WebviewContentResp>> = api.getUserAgreement(url)

}
