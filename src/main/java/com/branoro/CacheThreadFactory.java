/*
 * Creates daemon threads, all named SLK_Cache_ThreadPool, so they never keep the JVM running on
 * exit.
 */
package com.branoro;

import java.util.concurrent.ThreadFactory;

/**
 * 创建名为 SLK_Cache_ThreadPool 的守护线程
 */
public final class CacheThreadFactory implements ThreadFactory {
	@Override
	public final Thread newThread(Runnable r) {
		Thread thread = new Thread(r, "SLK_Cache_ThreadPool");
		thread.setDaemon(true);
		return thread;
	}
}
