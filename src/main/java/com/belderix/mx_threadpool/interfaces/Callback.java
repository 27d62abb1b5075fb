package com.belderix.mx_threadpool.interfaces;

// 任务执行过程中的状态接口
public interface Callback {

    // 任务执行前回调该接口
    void onPreRun(String threadName);

    // 任务执行成功后回调该接口
    void onSuccess(String threadName);

    // 任务执行失败后回调
    void onError(String threadName, Exception e);

}
