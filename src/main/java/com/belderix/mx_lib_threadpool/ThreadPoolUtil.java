package com.belderix.mx_lib_threadpool;

import com.belderix.mx_lib_utils.log.LogUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide executor. The get methods pick which pool the next execute calls from the same
 * thread go to.
 */
public class ThreadPoolUtil implements Executor,Callback {
    private static final String TAG = "ThreadPoolUtil";

    /**
     * Example: with 8 processors the core size is 4 and the maximum is 16.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT / 2;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2;
    private static final int KEEP_ALIVE_TIME = 60; //秒

    /**
     * Holder idiom: the instance is created the first time getInstance runs, and class loading
     * makes that creation happen once.
     */
    private static class Singleton {
        private static ThreadPoolUtil instance = new ThreadPoolUtil();
        static ThreadPoolUtil getInstance(){
            return instance;
        }
    }

    public static ThreadPoolUtil getInstance(){
        return Singleton.getInstance();
    }

    /**
     * Thread names count up from 1 across every pool this factory creates, for example
     * "mx-pool-thread-1".
     */
    private static final ThreadFactory DEFAULT_FACTORY = new ThreadFactory() {
        AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "mx-pool-thread-" + count.getAndIncrement());
        }
    };


    private ExecutorService defaultThread = null;
    private ExecutorService singleThread = null;
    private ExecutorService cachedThread = null;
    private ExecutorService fixedThread = null;
    private ExecutorService scheduledThread = null;
    /**
     * The pool that execute uses, one per thread. It is null until one of the get methods has run
     * on that thread.
     */
    private final ThreadLocal<ExecutorService> THREAD_POOL = new ThreadLocal<>();

    private ThreadPoolUtil(){}

    /**
     * One of the get methods must be called first on the same thread, or THREAD_POOL holds null.
     * Each thread keeps the pool it chose last.
     */
    @Override
    public void execute(Runnable runnable) {
        RunnableWrapper wrapper = new RunnableWrapper(runnable,this);
        THREAD_POOL.get().execute(wrapper);
    }

    //可缓存线程池
    public synchronized ThreadPoolUtil getCachedThread(){
        // Each pool is created lazily and then reused. The get methods are synchronized.
        if (cachedThread==null){
            cachedThread = Executors.newCachedThreadPool();
        }
        THREAD_POOL.set(cachedThread);
        return this;
    }

    //定长线程池
    public synchronized ThreadPoolUtil getFixedThread(){
        if (fixedThread==null){
            // At least 4 threads. Example: 16 processors gives CORE_POOL_SIZE 8, so 8 threads.
            fixedThread = Executors.newFixedThreadPool(Math.max(4, CORE_POOL_SIZE));
        }
        THREAD_POOL.set(fixedThread);
        return this;
    }

    //定时执行线程池
    public synchronized ThreadPoolUtil getScheduledThread(){
        if (scheduledThread==null){
            // Reached through the ExecutorService interface, so only plain execute is used and
            // scheduling methods are not reachable here.
            scheduledThread = Executors.newScheduledThreadPool(1);
        }
        THREAD_POOL.set(scheduledThread);
        return this;
    }

    //单线程化线程池
    public synchronized ThreadPoolUtil getSingleThread(){
        if (singleThread==null){
            singleThread = Executors.newSingleThreadExecutor();
        }
        THREAD_POOL.set(singleThread);
        return this;
    }

    public synchronized ThreadPoolUtil getThread(){
        if (defaultThread == null) {
            // The LinkedBlockingQueue has no capacity limit, so tasks queue once the core threads
            // are busy.
            defaultThread = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(),DEFAULT_FACTORY);
        }
        THREAD_POOL.set(defaultThread);
        return this;
    }


    @Override
    public void onSuccess(String threadName) {
        LogUtil.INSTANCE.i(TAG,">>>>>>>>>>> thread: " +threadName + "  is successed");
    }

    @Override
    public void onError(String threadName, Exception ex) {
        // Logs only the message; the full trace goes to standard error.
        LogUtil.INSTANCE.i(TAG,">>>>>>>>>>> thread: " +threadName + "  occur some exception,  " + ex.getMessage());
        ex.printStackTrace();
    }

    @Override
    public void onPreRun(String threadName) {
        LogUtil.INSTANCE.i(TAG,">>>>>>>>>>> thread: " +threadName + "  is prepared to run");
    }
}
