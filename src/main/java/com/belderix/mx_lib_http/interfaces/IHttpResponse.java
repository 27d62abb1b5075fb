package com.belderix.mx_lib_http.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求接口的 返回结果接口  用于回调通知
 */
public interface IHttpResponse {

    /**
     * 网络请求成功 回调  建议将错误码和错误信息一起返回
     *
     * @param response 返回结果
     */
    void onSuccess(JSONObject response) throws JSONException;

    /**
     * 网络请求 失败
     */
    void onHttpFail(int httpStatusCode, String errorMsg);

    /**
     * 服务器 返回成功 但是请求失败
     */
    void onServerFail(JSONObject errorResult);

}
