/*
 * Names each new thread with a fixed prefix plus a per-factory counter that starts at 1. A factory
 * with prefix "mx-IO-thread-pool #" yields "mx-IO-thread-pool #1", then "#2", and so on.
 */
package com.belderix.mx_threadpool.manager;

import com.belderix.mx_threadpool.constant.ThreadPoolConstant;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 默认的线程工厂
 */

public class DefaultThreadFactory implements ThreadFactory {

    private AtomicInteger mCount = new AtomicInteger(1);

    private String name;

    public DefaultThreadFactory() {
        this(ThreadPoolConstant.DEFAULT_THREAD_NAME);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // A null prefix concatenates as the text "null", giving names like null1.
        return new Thread(runnable, name + mCount.getAndIncrement());
    }

    public DefaultThreadFactory(String name) {
        this.name = name;
    }
}
