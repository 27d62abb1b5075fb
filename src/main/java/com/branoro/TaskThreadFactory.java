/*
 * Creates daemon threads named Task_Thread, which never keep the JVM from exiting.
 */
package com.branoro;

import java.util.concurrent.ThreadFactory;

/**
 * 创建名为 Task_Thread 的守护线程.
 */
public final class TaskThreadFactory implements ThreadFactory {
	@Override
	public final Thread newThread(Runnable r) {
		Thread thread = new Thread(r, "Task_Thread");
		thread.setDaemon(true);
		return thread;
	}
}
