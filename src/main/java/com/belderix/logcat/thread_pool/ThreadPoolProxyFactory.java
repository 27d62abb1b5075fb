package com.belderix.logcat.thread_pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The log catcher's threads: one pool for the long-running log readers.
 */
public class ThreadPoolProxyFactory {

    private static ExecutorService sThreadPoolProxy;

    /**
     * Synchronized so that only one pool is ever made. A cached pool adds a thread whenever none
     * is idle, with no limit.
     */
    public static synchronized ExecutorService getThreadPoolProxy() {
        if (sThreadPoolProxy == null) {
            sThreadPoolProxy = Executors.newCachedThreadPool();
        }
        return sThreadPoolProxy;
    }
}
