/*
 * Declares the ways to submit a task: a shared general pool, compute and IO presets, and a general
 * pool sized from a caller's config.
 */
package com.belderix.mx_threadpool.interfaces;

import com.belderix.mx_threadpool.config.ThreadPoolConfig;

public interface IThreadPool {

    // 执行通用任务，根据内部维护的通用的线程池来执行
    void execute(Runnable runnable);

    // 执行计算密集型的任务
    void executeCompute(Runnable runnable);

    // 执行IO任务
    void executeIO(Runnable runnable);


    // 执行任务
    // 如果之前已经创建过自定义，就沿用之前的并更新其参数
    // 如果没有自定义，就用传入的来创建。
    void execute(ThreadPoolConfig config, Runnable runnable);

}
