/*
 * Collects setup values: disk and memory cache sizes, a thread pool size and a default
 * DisplayConfig, each set through chained methods that return this. Until they are set,
 * memoryCacheSize and threadPoolSize are 0 and displayConfig is null.
 */
package com.belderix.config;

public class InitConfig {

    public static int getDefaultDiskCacheSize() {
        return defaultDiskCacheSize;
    }

    public static void setDefaultDiskCacheSize(int defaultDiskCacheSize) {
        InitConfig.defaultDiskCacheSize = defaultDiskCacheSize;
    }

    /**
     * Shared by all instances and read once as each instance is created, so
     * setDefaultDiskCacheSize only affects configs made afterwards.
     */
    static int defaultDiskCacheSize = 64;

    public InitConfig diskCacheSize(int diskCacheSize) {
        this.diskCacheSize = diskCacheSize;
        return this;
    }

    public InitConfig displayConfig(DisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
        return this;
    }

    /**
     * Copied from the static default at construction; diskCacheSize(...) then overrides it for
     * this instance only.
     */
    int diskCacheSize = defaultDiskCacheSize;

    public int getDiskCacheSize() {
        return diskCacheSize;
    }

    public DisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    public InitConfig memoryCacheSize(int memoryCacheSize) {
        this.memoryCacheSize = memoryCacheSize;
        return this;
    }

    public InitConfig threadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
        return this;
    }

    int memoryCacheSize;
    int threadPoolSize;
    DisplayConfig displayConfig;

}
