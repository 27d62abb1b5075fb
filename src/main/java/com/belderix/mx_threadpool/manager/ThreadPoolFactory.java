/*
 * Builds ThreadPoolExecutor instances for the compute, IO and custom presets. The protected
 * createPoolFactory overloads route by type. Each create method fills a missing config with its
 * preset sizes and name prefix. It then gives the pool a fresh 4096-slot LinkedBlockingQueue
 * unless the config supplies one, and its own DefaultThreadFactory.
 */
package com.belderix.mx_threadpool.manager;

import com.belderix.mx_threadpool.config.ThreadPoolConfig;
import com.belderix.mx_threadpool.constant.ThreadPoolConstant;
import com.belderix.mx_threadpool.constant.ThreadPoolType;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolFactory {

    // 创建计算密集型线程池
    private synchronized static ThreadPoolExecutor createCompute(ThreadPoolConfig config) {

        // With no config, core and max are both 4. Keep-alive is left at zero, so the getters give
        // 60 seconds. Threads are named like "mx-Compute-thread-pool #1".
        if (config == null) {
                     config = new ThreadPoolConfig.Builder()
                            .corePoolSize(ThreadPoolConstant.CORE_POOL_SIZE_COMPUTE)
                            .maxPoolSize(ThreadPoolConstant.MAX_POOL_SIZE_COMPUTE)
                            .name("mx-Compute-thread-pool #").build();
        }

        // ThreadPoolExecutor starts threads beyond the core size only once the queue refuses a
        // task. With a 4096-slot queue, extra threads appear only after 4096 tasks are waiting.
        // Once that queue is full and max threads are running, the default policy throws
        // RejectedExecutionException.
        ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(
                config.getCorePoolSize(),
                config.getMaxPoolSize(),
                config.getKeepAliveTime(), config.getTimeUnit(),
                config.getQueue() == null ? new LinkedBlockingQueue<>(1024 * 4) : config.getQueue(),
                new DefaultThreadFactory(config.getName()));

        return mThreadPoolExecutor;
    }

    // 创建自定义的线程池
    private synchronized static ThreadPoolExecutor createCustom(ThreadPoolConfig config) {

        if (config == null) {
            config = new ThreadPoolConfig.Builder()
                    .corePoolSize(ThreadPoolConstant.CORE_POOL_SIZE_CUSTOM)
                    .maxPoolSize(ThreadPoolConstant.MAX_POOL_SIZE_CUSTOM)
                    .name("mx-Custom-thread-pool #").build();
        }

        // A config built without sizes passes core 0 and max 0, which the ThreadPoolExecutor
        // constructor rejects with IllegalArgumentException.
        ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(
                config.getCorePoolSize(),
                config.getMaxPoolSize(),
                config.getKeepAliveTime(), config.getTimeUnit(),
                config.getQueue() == null ? new LinkedBlockingQueue<>(1024 * 4) : config.getQueue(),
                new DefaultThreadFactory(config.getName()));

        return mThreadPoolExecutor;
    }


    // 创建IO密集型任务线程池
    private synchronized static ThreadPoolExecutor createIO(ThreadPoolConfig config) {

        if (config == null) {
            config = new ThreadPoolConfig.Builder()
                    .corePoolSize(ThreadPoolConstant.CORE_POOL_SIZE_IO)
                    .maxPoolSize(ThreadPoolConstant.MAX_POOL_SIZE_IO)
                    .name("mx-IO-thread-pool #")
                    .build();
        }

        ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(
                config.getCorePoolSize(),
                config.getMaxPoolSize(),
                config.getKeepAliveTime(), config.getTimeUnit(),
                config.getQueue() == null ? new LinkedBlockingQueue<>(1024 * 4) : config.getQueue(),
                new DefaultThreadFactory(config.getName()));

        return mThreadPoolExecutor;
    }

    protected static ThreadPoolExecutor createPoolFactory(ThreadPoolType type) {
        return createPoolFactory(type, null);
    }

    protected static ThreadPoolExecutor createPoolFactory(ThreadPoolConfig config) {
        return createPoolFactory(null, config);
    }

    // 按类型创建线程池，未知类型时创建自定义线程池
    protected static ThreadPoolExecutor createPoolFactory(ThreadPoolType type, ThreadPoolConfig config) {
        // A null type, as passed by the config-only overload, falls to the custom branch along
        // with Type_Custom.
        if (type == ThreadPoolType.Type_Compute)
            return createCompute(config);
        else if (type == ThreadPoolType.Type_IO)
            return createIO(config);
        else
            return createCustom(config);
    }

}
