/*
 * Collects the preset core and maximum pool sizes, the default thread-name prefix, and a lazily
 * created shared task queue.
 */
package com.belderix.mx_threadpool.constant;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 创建的线程池所使用的常量值
 */

public class ThreadPoolConstant {

    /**
     * Compute uses equal core and max, so its pool stays at four threads.
     */
    public static final int CORE_POOL_SIZE_COMPUTE = 4;
    public static final int CORE_POOL_SIZE_IO = 10;
    public static final int CORE_POOL_SIZE_CUSTOM = 4;

    public static final int MAX_POOL_SIZE_COMPUTE = 4;
    public static final int MAX_POOL_SIZE_IO = 50;
    public static final int MAX_POOL_SIZE_CUSTOM = 10;

    public static BlockingQueue<Runnable> THREAD_POOL_QUEUE;

    public static final String DEFAULT_THREAD_NAME = "mx-defalut-thread-pool-#";

    /**
     * Lazily creates one bounded queue of 4096 slots.
     */
    public static BlockingQueue<Runnable> getThreadPoolQueue(){
        if(THREAD_POOL_QUEUE == null){
            synchronized (ThreadPoolConstant.class){
                // Rechecked under the class lock so that two threads which both saw null create
                // only one queue between them.
                if(THREAD_POOL_QUEUE == null){
                    THREAD_POOL_QUEUE = new LinkedBlockingQueue<>(1024 * 4);
                }
            }
        }
        return THREAD_POOL_QUEUE;
    }
}
