/*
 * Runs on its own thread to disconnect the HttpURLConnection held by the given HttpTask.
 */
package com.branoro;

import java.net.HttpURLConnection;

/**
 * 这个线程用于断开 HttpURLConnection
 */
public final class ConnectionCloser extends Thread {
    public HttpTask task;

    public ConnectionCloser(HttpTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = this.task.connection;
        // Nothing happens when the task holds no connection.
        if (connection != null) {
            connection.disconnect();
        }
    }
}
