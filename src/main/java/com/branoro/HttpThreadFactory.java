/*
 * Thread factory for HTTP work: each new thread gets the same fixed name and is a daemon, so it
 * never holds the process open.
 */
package com.branoro;

import java.util.concurrent.ThreadFactory;

public final class HttpThreadFactory implements ThreadFactory {
    public HttpThreadFactory() {
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "Http_Request_Thread");
        thread.setDaemon(true);
        return thread;
    }
}
