/*
 * Thread factory that gives every thread it creates the same fixed name and marks it daemon, so
 * these threads never keep the process alive on their own.
 */
package com.branoro;

import java.util.concurrent.ThreadFactory;

public final class BleThreadFactory implements ThreadFactory {

    public BleThreadFactory(BleConnectionManager manager) {
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "MSBLEDeviceManager_Thread");
        thread.setDaemon(true);
        return thread;
    }
}
