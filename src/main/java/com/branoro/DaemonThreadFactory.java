/*
 * Builds pool threads that all share one name and are daemon threads, so queued tasks never keep
 * the JVM alive.
 */
package com.branoro;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {

    public DaemonThreadFactory(DeviceApConfigSender sender) {

    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread newThread = new Thread(r, "SLK_Task_ThreadPool");
        newThread.setDaemon(true);
        return newThread;
    }
}
