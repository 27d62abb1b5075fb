/*
 * Names the pool presets; the factory treats Type_Custom and null alike.
 */
package com.belderix.mx_threadpool.constant;

// 创建线程池的类型
public enum ThreadPoolType {
    Type_IO,
    Type_Compute,
    Type_Custom
}
