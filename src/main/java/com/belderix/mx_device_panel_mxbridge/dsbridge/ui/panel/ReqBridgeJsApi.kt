/*
 * Lets JavaScript in a web panel run network requests through native code and receive the results.
 * fetchOwnServer reads a JSON message with method, url and data fields, then hands it to one of
 * five private request methods. Each of these launches a coroutine on the supplied scope and gets
 * DevicePanelRepo from the Hilt entry point resolved in init. It reports a parsed JSON result back
 * through handler.setProgressData. GET builds its parameters from the query string, while the
 * other methods send the "data" object as a map.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.belderix.mx_device_panel_mxbridge.dsbridge.CompletionHandler
import com.belderix.mx_device_panel_mxbridge.dsbridge.net.DevicePanelRepo
import com.belderix.mx_lib_base.http.toJson
import com.belderix.mx_lib_http.WrappedResponse
import com.belderix.mx_lib_utils.log.LogUtil
import com.skydoves.sandwich.ApiResponse

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

class ReqBridgeJsApi(private val context: Context,  private val coroutineScope: CoroutineScope) {

    var userCaseEntryPoint: DevicePanelRepoEntryPoint
    /**
     * The entry point is looked up once, from the application-level component. Every request
     * method then asks it for the repo on each call, so construction must finish before JS can
     * call in.
     */
    init {
        userCaseEntryPoint = EntryPointAccessors.fromApplication(
            context,
            DevicePanelRepoEntryPoint::class.java
        )
    }

    /**
     * On success the whole response data is serialized to JSON for the handler. On an error
     * response, only the data field of the WrappedResponse body is forwarded, and only when it is
     * non-empty. Other failures do not call the handler.
     */
    private fun onDeleteRequest(
        hashMap: Map<String, Any?>, url: String, handler: CompletionHandler<Any?>
    ) {
        coroutineScope.launch {
            val devicePanelRepo: DevicePanelRepo = userCaseEntryPoint.provideDevicePanelRepo()
            when (val response = devicePanelRepo.devicePanelDeleteRequest(url, hashMap)) {
                is ApiResponse.Success -> {
                    handler.setProgressData(JSONObject(response.data.toJson()))
                }
                is ApiResponse.Failure.Error -> {
                    // The body is cast to a nullable WrappedResponse, so a missing body or missing
                    // data yields null and is skipped below. Any forwarded text must be JSON
                    // object text, or JSONObject throws inside the coroutine.
                    val responseData = (response.response.body() as WrappedResponse<*>?)?.data?.toString()
                    if (!responseData.isNullOrEmpty()) {
                        handler.setProgressData(JSONObject(responseData.toString()))
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Splits the query string into a map, for example "echo/v1/demo?abc=100&haha=2" gives reqUrl
     * "echo/v1/demo" and {abc=100, haha=2}. A pair without "=" such as "flag" maps to "", empty
     * segments from "&&" are skipped, and a repeated key keeps its last value.
     */
    private fun onGetRequest(url: String, handler: CompletionHandler<Any?>) {
        var reqUrl: String
        var parameter: String
        val hashMap = mutableMapOf<String, String>()

        if (url.contains("?")) { // 可能是 {host}/echo/v1/demo?abc=100&haha=2
            // Only the parts before the first "?" and between the first and second "?" are used.
            reqUrl = url.split("?")[0]
            parameter = url.split("?")[1]
            Log.d(TAG, "onGetRequest: parameter = $parameter, baseUrl = $reqUrl")

            parameter.split("&").forEach {
                if (it.isNotEmpty()) hashMap[it.split("=")[0]] = it.split("=").getOrElse(1) { "" }
            }
        } else {  // url中只是host
            reqUrl = url
        }

        coroutineScope.launch {
            val devicePanelRepo: DevicePanelRepo = userCaseEntryPoint.provideDevicePanelRepo()
            // A null success payload sends nothing. A non-null one is serialized with Gson and
            // then parsed into a JSONObject. Error responses are only logged and never reach the
            // handler.
            when (val response = devicePanelRepo.devicePanelGetRequest(reqUrl, hashMap)) {
                is ApiResponse.Success -> {
                    val responseData = response.data
                    Log.d(TAG, "onGetRequest: responseData = $responseData")
                    responseData?.let {
                        val jod = Gson().toJson(it)
                        handler.setProgressData(JSONObject(jod))
                    }
                }
                is ApiResponse.Failure.Error -> {
                    if (response.response != null) {
                        Log.d(TAG, "onGetRequest: the exception: url = $url")
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Same result handling as the DELETE path, but the map is sent through the repo's PATCH call.
     */
    private fun onPATCHRequest(
        hashMap: Map<String, Any?>, url: String, handler: CompletionHandler<Any?>
    ) {
        coroutineScope.launch {
            val devicePanelRepo: DevicePanelRepo = userCaseEntryPoint.provideDevicePanelRepo()
            when (val response = devicePanelRepo.devicePatchPatchRequest(url, hashMap)) {
                is ApiResponse.Success -> {
                    handler.setProgressData(JSONObject(response.data.toJson()))
                }
                is ApiResponse.Failure.Error -> {
                    val responseData = (response.response.body() as WrappedResponse<*>?)?.data?.toString()
                    if (!responseData.isNullOrEmpty()) {
                        handler.setProgressData(JSONObject(responseData.toString()))
                    }
                }
                else -> {}
            }
        }

    }

    /**
     * Same result handling as the DELETE path, with the map sent through the repo's POST call.
     */
    private fun onPOSTRequest(
        hashMap: Map<String, Any?>, url: String, handler: CompletionHandler<Any?>
    ) {
        coroutineScope.launch {
            val devicePanelRepo: DevicePanelRepo = userCaseEntryPoint.provideDevicePanelRepo()
            when (val response = devicePanelRepo.devicePanelPostRequest(url, hashMap)) {
                is ApiResponse.Success -> {
                    handler.setProgressData(JSONObject(response.data.toJson()))
                }
                is ApiResponse.Failure.Error -> {
                    val responseData = (response.response.body() as WrappedResponse<*>?)?.data?.toString()
                    if (!responseData.isNullOrEmpty()) {
                        handler.setProgressData(JSONObject(responseData.toString()))
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Same result handling as the DELETE path, with the map sent through the repo's PUT call.
     */
    private fun onPUTRequest(
        hashMap: Map<String, Any?>, url: String, handler: CompletionHandler<Any?>
    ) {
        coroutineScope.launch {
            val devicePanelRepo: DevicePanelRepo = userCaseEntryPoint.provideDevicePanelRepo()
            when (val response = devicePanelRepo.devicePanelPutRequest(url, hashMap)) {
                is ApiResponse.Success -> {
                    handler.setProgressData(JSONObject(response.data.toJson()))
                }
                is ApiResponse.Failure.Error -> {
                    val responseData = (response.response.body() as WrappedResponse<*>?)?.data?.toString()
                    if (!responseData.isNullOrEmpty()) {
                        handler.setProgressData(JSONObject(responseData.toString()))
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * JS 调用 Native 代码段
     * @param msg 请求参数
     * @param handler 返回值
     */
    @JavascriptInterface
    fun fetchData(msg: Any, handler: CompletionHandler<Any?>) {
        // Only logs the message; the handler is not called here.
        LogUtil.d("${msg}")
    }

    /**
     * JS 网络请求时调用，用App底层代码段进行请求，返回给JS层
     * @param msg 请求数据
     * @param handler 返回值
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun fetchOwnServer(msg: Any, handler: CompletionHandler<Any?>) {
        // 请求方式 GET / PUT / POST / PATCH / DELETE
        // 将 拿到的数据解析成JSON数据，请求并返回结果
        LogUtil.d(TAG, "fetchOwnServer = $msg")
        // The message's toString() must be JSON object text for fastjson to parse it.
        val jsonObject = JSON.parseObject(msg.toString())
        // A missing "data" field becomes an empty object, so non-GET requests then send an empty
        // map.
        val requestData = jsonObject.getJSONObject("data") ?: com.alibaba.fastjson.JSONObject()
        // A missing method comes back as null. The nullable equals checks below then return false,
        // so no request is made.
        val requestMethod = jsonObject.getString("method")
        // Only one leading slash is removed, so "/echo/v1" becomes "echo/v1" and "//x" becomes
        // "/x".
        val requestUrl: String = jsonObject.getString("url").removePrefix("/")
        val reqData = JSONObject(requestData.toString())

        LogUtil.d(TAG, "fetchOwnServer: requestUrl = $requestUrl")
        // Methods are matched ignoring case, so "get" and "Get" both take the GET path. An
        // unmatched method sends nothing and leaves the handler uncalled.
        when {    /* networkType = GET / POST / PUT / PATCH / DELETE */
            requestMethod.equals("GET", ignoreCase = true) -> onGetRequest(requestUrl, handler)
            // Non-GET methods pass a map copy of the fastjson "data" object as the request body,
            // while GET ignores it.
            requestMethod.equals("POST", ignoreCase = true) -> onPOSTRequest(requestData.toMutableMap(), requestUrl, handler)
            requestMethod.equals("PUT", ignoreCase = true) -> onPUTRequest(requestData.toMutableMap(), requestUrl, handler)
            requestMethod.equals("DELETE", ignoreCase = true) -> onDeleteRequest(requestData.toMutableMap(), requestUrl, handler)
            requestMethod.equals("PATCH", ignoreCase = true) -> onPATCHRequest(requestData.toMutableMap(), requestUrl, handler)
        }
    }

    companion object {
        const val TAG = "ReqBridgeJsApi"
    }

    /**
     * Gives this class, which is built by hand rather than injected, access to DevicePanelRepo
     * from the SingletonComponent.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DevicePanelRepoEntryPoint {
        fun provideDevicePanelRepo(): DevicePanelRepo
    }
}
