/*
 * Exposes one process-wide manager whose calls forward to a private IThreadPool implementation.
 * That implementation holds three lazily created executors: general, compute and IO. Each submit
 * method creates its pool on first use through ThreadPoolFactory, wraps the task in a
 * RunnableWrapper without a callback, and hands it to the executor. Both execute overloads share
 * the general pool, so whichever runs first fixes its queue and thread names, and later configs
 * only resize it.
 */
package com.belderix.mx_threadpool.manager;

import android.os.Handler;
import android.os.Looper;

import com.belderix.mx_threadpool.config.ThreadPoolConfig;
import com.belderix.mx_threadpool.constant.ThreadPoolType;
import com.belderix.mx_threadpool.interfaces.IThreadPool;

import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolManager {

    private ThreadPoolWrapper mThreadPoolWrapper = new ThreadPoolWrapper();

    private static class Singleton {
        /**
         * Created when getManager() first loads the holder class. The JVM runs that class
         * initialisation once, so every caller gets the same manager.
         */
        private static ThreadPoolManager instance = new ThreadPoolManager();
    }

    public static ThreadPoolManager getManager() {
        return Singleton.instance;
    }

    private ThreadPoolManager() {
    }

    public void execute(ThreadPoolConfig config, Runnable runnable) {
        mThreadPoolWrapper.execute(config, runnable);
    }

    public void execute(Runnable runnable) {
        mThreadPoolWrapper.execute(runnable);
    }

    public void executeCompute(Runnable runnable) {
        mThreadPoolWrapper.executeCompute(runnable);
    }

    public void executeIO(Runnable runnable) {
        mThreadPoolWrapper.executeIO(runnable);
    }


    private static class ThreadPoolWrapper implements IThreadPool {


        /**
         * Bound to the main thread's Looper, so anything posted through it runs on the UI thread.
         */
        private Handler mMainHandler = new Handler(Looper.getMainLooper());

        // 用于通用任务的通用线程池
        private ThreadPoolExecutor mCustom;

        // 执行IO密集型的任务
        private ThreadPoolExecutor mIo;

        // 执行计算密集型的任务
        private ThreadPoolExecutor mCompute;

        public ThreadPoolWrapper() {
        }

        private void checkCustomPoolNotNull() {
            if (mCustom == null) {
                mCustom = ThreadPoolFactory.createPoolFactory(ThreadPoolType.Type_Custom);
            }
        }

        @Override
        public void execute(Runnable runnable) {
            if (mCustom == null) {
                // The cast picks the ThreadPoolConfig overload over the ThreadPoolType one, since
                // both accept a bare null. The null type then yields default custom settings.
                mCustom = ThreadPoolFactory.createPoolFactory((ThreadPoolConfig) null);
            }
            // No callback is passed, so task Exceptions only go to the log.
            RunnableWrapper callback = new RunnableWrapper(runnable);
            mCustom.execute(callback);
        }

        @Override
        public void executeCompute(Runnable runnable) {
            if (mCompute == null) {
                mCompute = ThreadPoolFactory.createPoolFactory(ThreadPoolType.Type_Compute);
            }
            RunnableWrapper callback = new RunnableWrapper(runnable);
            mCompute.execute(callback);
        }

        @Override
        public void executeIO(Runnable runnable) {
            if (mIo == null) {
                mIo = ThreadPoolFactory.createPoolFactory(ThreadPoolType.Type_IO);
            }
            RunnableWrapper callback = new RunnableWrapper(runnable);
            mIo.execute(callback);
        }

        @Override
        public void execute(ThreadPoolConfig config, Runnable runnable) {

            if (mCustom == null) {
                // 创建一个新的
                mCustom = ThreadPoolFactory.createPoolFactory(config);
            } else {
                // When the pool already exists, a null config keeps the current settings.
                if (config != null) {
                    // The branch keeps core at or below max between the two calls, since
                    // setMaximumPoolSize rejects a value below the current core size. Starting
                    // from core 4 and max 10, a config of core 12 and max 20 raises max to 20
                    // first, then core to 12.
                    if (config.getCorePoolSize() > mCustom.getMaximumPoolSize()) {
                        mCustom.setMaximumPoolSize(config.getMaxPoolSize());
                        mCustom.setCorePoolSize(config.getCorePoolSize());
                    } else {
                        mCustom.setCorePoolSize(config.getCorePoolSize());
                        mCustom.setMaximumPoolSize(config.getMaxPoolSize());
                    }
                    mCustom.setKeepAliveTime(config.getKeepAliveTime(),config.getTimeUnit());
                }
            }

            RunnableWrapper callback = new RunnableWrapper(runnable);
            mCustom.execute(callback);
        }
    }
}
