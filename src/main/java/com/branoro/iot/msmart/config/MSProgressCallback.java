package com.branoro.iot.msmart.config;

import com.branoro.UnusedHolder;
import com.branoro.iot.msmart.MSDataCallback;

import java.util.Map;

/**
 * 配网进度回调抽象类
 *
 *  
 */
public abstract class MSProgressCallback<T,Progress> implements MSDataCallback<T> {
    /**
     * 配网进度更新
     *
     * @param value progress
     */
    public abstract void onProgressUpdate(Progress value);

    /**
     * Optional hooks. Defaults do nothing, so subclasses override only what they need.
     */
    public void onRssiChange(int rssi) {
    }

    /**
     * 抛出配网过程中的异常信息
     * @param errorCode 错误码
     * @param msg 异常信息
     */
    public void onLastErrorReport(String errorCode, String msg, UnusedHolder holder, Map<String,Object> resPonseData) {

    }
}
