/*
 * Lazily creates two process-wide executors, a fixed-size pool and a cached pool, on first request
 * under a lock on the class, then returns the same instance to every later caller.
 */
package com.branoro;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {

    public static ExecutorService cachedPool = null;
    public static ExecutorService fixedPool = null;

    public static int cpuCount = Runtime.getRuntime().availableProcessors();

    public static ExecutorService getFixedThreadPool() {
        if (fixedPool == null) {
            synchronized (ThreadPools.class) {
                if (fixedPool == null) {
                    // The thread count grows with processor count: four processors give (4 - 1) *
                    // 2 + 6 = 12 threads, and one processor still gets 6.
                    int nThreads = (cpuCount - 1) * 2 + 6;
                    ThreadFactory factory = new TaskPoolThreadFactory();
                    fixedPool = Executors.newFixedThreadPool(nThreads, factory);
                }
            }
        }
        return fixedPool;
    }

    /**
     * get cached thread pool
     */
    public static ExecutorService getCachedThreadPool() {
        // Checks, locks, then checks again, so concurrent first calls end up sharing one pool.
        if (null == cachedPool) {
            synchronized (ThreadPools.class) {
                if (null == cachedPool) {
                    ThreadFactory factory = new CacheThreadFactory();
                    cachedPool = Executors.newCachedThreadPool(factory);
                }
            }

        }
        return cachedPool;
    }
}
