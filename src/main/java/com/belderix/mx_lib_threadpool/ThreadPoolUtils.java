/*
 * Keeps one lazily built instance of each of five executor services and returns CurrentExecutor
 * objects that run tasks on one of them. Each get method creates its pool on first use and reuses
 * it afterward. It also stores that pool in the static THREAD_POOL as the latest choice and
 * returns a new CurrentExecutor bound to it. CurrentExecutor wraps each task in a RunnableWrapper
 * with itself as the callback, so every task's start, success or exception is logged. An executor
 * built without a pool reads THREAD_POOL at every execute call.
 */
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
 * ThreadPoolExecutor
 * Params:
 *  corePoolSize – the number of threads to keep in the pool, even if they are idle, unless allowCoreThreadTimeOut is set
 *  maximumPoolSize – 当阻塞队列满时，允许跟着创建的最大线程数
 *  keepAliveTimeOut – 当线程数超过corePoolSize时间超过该值时，将被中止
 *  unit – 上一个参数的时间单位
 *  workQueue – 用于保存任务的阻塞队列
 *  threadFactory – 创建新线程时的factory
 *  handler – 当任务超过线程数或者阻塞队列容量是采用哪种策略(有四种方案)
 */
public class ThreadPoolUtils {
    private static final String TAG = "ThreadPoolUtil";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Integer division: with 8 processors the core size is 4 and the maximum is 16; with 1
     * processor they are 0 and 2.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT / 2;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2;
    private static final int KEEP_ALIVE_TIME = 60; //秒


    /**
     * Numbers threads from 1 upward, as mx-pool-thread-1, mx-pool-thread-2 and so on; in this
     * class it serves only the default pool.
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
     * Static, so the selection is shared by every CurrentExecutor created without a pool. It is
     * null until a get method runs.
     */
    private static ExecutorService THREAD_POOL = null;

    private CurrentExecutor currentExecutor = null;

    private ThreadPoolUtils(){
        currentExecutor = new CurrentExecutor();
    }

    /**
     * Read at each execute call by a CurrentExecutor created without a pool.
     */
    static ExecutorService getThreadPool(){
        return THREAD_POOL;
    }

    private static class Singleton {
        /**
         * Created when Singleton is first initialized, which happens on the first getInstance
         * call; class initialization runs only once.
         */
        private static ThreadPoolUtils instance = new ThreadPoolUtils();
        static ThreadPoolUtils getInstance(){
            return instance;
        }
    }

    public static ThreadPoolUtils getInstance(){
        return Singleton.getInstance();
    }


    //可缓存线程池
    public CurrentExecutor getCachedThread(){
        if (cachedThread==null){
            cachedThread = Executors.newCachedThreadPool();
        }
        // Recording the pool here makes every CurrentExecutor without its own pool send later
        // tasks to it, from any thread.
        THREAD_POOL = cachedThread;
        // Each call returns a fresh executor bound to this pool, and later get calls do not change
        // it.
        return new CurrentExecutor(cachedThread);
    }

    //定长线程池
    public CurrentExecutor getFixedThread(){
        if (fixedThread==null){
            // At least four threads: 4 processors give 4, and 16 processors give 8.
            fixedThread = Executors.newFixedThreadPool(Math.max(4, CORE_POOL_SIZE));
        }
        THREAD_POOL = fixedThread;
        return new CurrentExecutor(fixedThread);
    }

    //定时执行线程池
    public CurrentExecutor getScheduledThread(){
        if (scheduledThread==null){
            // One core thread; through CurrentExecutor only execute can be reached, so tasks run
            // with no delay.
            scheduledThread = Executors.newScheduledThreadPool(1);
        }
        THREAD_POOL = scheduledThread;
        return new CurrentExecutor(scheduledThread);
    }

    //单线程化线程池
    public CurrentExecutor getSingleThread(){
        if (singleThread==null){
            singleThread = Executors.newSingleThreadExecutor();
        }
        THREAD_POOL =singleThread;
        return new CurrentExecutor(singleThread);
    }
    public CurrentExecutor getThread(){
        if (defaultThread == null) {
            defaultThread = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(),DEFAULT_FACTORY);
        }
        THREAD_POOL = defaultThread;
        return new CurrentExecutor(defaultThread);
    }

    public static final class CurrentExecutor implements Executor,Callback{
        private final ExecutorService pool;

        public CurrentExecutor() {
            // With a null pool, execute picks its target at each call from getThreadPool.
            this(null);
        }

        CurrentExecutor(ExecutorService pool) {
            this.pool = pool;
        }

        @Override
        public void execute(Runnable runnable) {
            // The task reports back to this executor, whose methods below log before it runs and
            // after it succeeds or throws.
            RunnableWrapper wrapper = new RunnableWrapper(runnable,this);
            (pool != null ? pool : getThreadPool()).execute(wrapper);
        }

        @Override
        public void onSuccess(String threadName) {
            LogUtil.INSTANCE.i(TAG,">>>>>>>>>>> thread: " +threadName + "  is successed");
        }

        @Override
        public void onError(String threadName, Exception ex) {
            // A null message prints as null; the stack trace goes to standard error.
            LogUtil.INSTANCE.i(TAG,">>>>>>>>>>> thread: " +threadName + "  occur some exception,  " + ex.getMessage());
            ex.printStackTrace();
        }

        @Override
        public void onPreRun(String threadName) {
            LogUtil.INSTANCE.i(TAG,">>>>>>>>>>> thread: " +threadName + "  is prepared to run");
        }
    }
}
