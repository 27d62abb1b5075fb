/*
 * Names every thread Transport_Request_Thread and marks it daemon, so these threads do not keep
 * the JVM alive.
 */
package com.branoro;

import java.util.concurrent.ThreadFactory;

public final class RequestThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable request) {
        Thread thread = new Thread(request, "Transport_Request_Thread");
        thread.setDaemon(true);
        return thread;
    }

}
