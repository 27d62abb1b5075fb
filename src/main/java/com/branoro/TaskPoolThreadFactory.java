/*
 * Creates daemon threads named SLK_Task_ThreadPool, so they do not stop the JVM from exiting.
 */
package com.branoro;

import java.util.concurrent.ThreadFactory;

/**
 * 创建名为 SLK_Task_ThreadPool 的守护线程
 */
public final class TaskPoolThreadFactory implements ThreadFactory {
	@Override
	public final Thread newThread(Runnable r) {
		Thread thread = new Thread(r, "SLK_Task_ThreadPool");
		thread.setDaemon(true);
		return thread;
	}
}
