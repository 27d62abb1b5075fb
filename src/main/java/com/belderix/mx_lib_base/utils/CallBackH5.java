package com.belderix.mx_lib_base.utils;

/**
 * 功能说明 简单的回调接口
 */
public interface CallBackH5 {
    /**
     * 请求之前
     */
    void onBefore();
    /**
     * 请求完成
     */
    void onAfter();
    /**
     * 请求成功
     */
    void onResponse(H5Result rsp) ;
    /**
     * 请求失败
     */
    void onError() ;




}
