/*
 * Holds the settings for one thread pool, filled in through the nested Builder and read by
 * ThreadPoolFactory when it builds a ThreadPoolExecutor. Each Builder setter stores one or two
 * values and returns the builder, so calls can be chained. build() copies every field into a new
 * config. Fields left unset keep Java's zero defaults, and the keep-alive and time-unit getters
 * replace those on first read.
 */
package com.belderix.mx_threadpool.config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class ThreadPoolConfig {
    private int corePoolSize;
    private int maxPoolSize;
    private long keepAliveTime;
    private TimeUnit timeUnit;
    private BlockingQueue<Runnable> queue;
    private String name;
    private int priority;

    public int getCorePoolSize() {
        return corePoolSize;
    }

    public long getKeepAliveTime() {
        // A zero or negative keep-alive becomes 60 in whatever unit was given, so keepAliveTime(0,
        // MILLISECONDS) reads back as 60 ms, not 60 s. The default is stored, so later reads
        // return it directly.
        if (keepAliveTime <= 0) {
            keepAliveTime = 60L;
        }
        return keepAliveTime;
    }

    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public BlockingQueue<Runnable> getQueue() {
        return queue;
    }

    public TimeUnit getTimeUnit() {
        // A null unit, as when keepAliveTime(...) was never called, becomes seconds, which gives
        // the 60-second default.
        if (timeUnit == null) {
            timeUnit = TimeUnit.SECONDS;
        }
        return timeUnit;
    }


    /**
     * Private, so instances come only from Builder.build().
     */
    private ThreadPoolConfig(Builder builder) {
        corePoolSize = builder.corePoolSize;
        maxPoolSize = builder.maxPoolSize;
        keepAliveTime = builder.keepAliveTime;
        timeUnit = builder.timeUnit;
        queue = builder.queue;
        name = builder.name;
        priority = builder.priority;
    }

    public static class Builder {
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;
        private TimeUnit timeUnit;
        private BlockingQueue<Runnable> queue;
        private String name;
        private int priority;

        public Builder() {
        }

        public ThreadPoolConfig build() {
            return new ThreadPoolConfig(this);
        }


        public Builder corePoolSize(int corePoolSize) {
            this.corePoolSize = corePoolSize;
            return this;
        }

        public Builder keepAliveTime(long keepAliveTime, TimeUnit timeUnit) {
            this.keepAliveTime = keepAliveTime;
            this.timeUnit = timeUnit;
            return this;
        }

        public Builder maxPoolSize(int maxPoolSize) {
            this.maxPoolSize = maxPoolSize;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder queue(BlockingQueue<Runnable> queue) {
            this.queue = queue;
            return this;
        }

        // 复制另一个Builder的全部配置
        public Builder(Builder builder) {
            corePoolSize = builder.corePoolSize;
            maxPoolSize = builder.maxPoolSize;
            keepAliveTime = builder.keepAliveTime;
            timeUnit = builder.timeUnit;
            queue = builder.queue;
            name = builder.name;
            priority = builder.priority;
        }

    }
}
