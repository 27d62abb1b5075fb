/*
 * Runnable that writes a packet through a HeartbeatManager's socket, checking the connection when
 * it runs, so data queued before a disconnect is dropped.
 */
package com.branoro;

/**
 * Data send task
 */
public final class DataSendTask implements Runnable {

    public byte[] data;
    public HeartbeatManager heartbeat;

    public DataSendTask(HeartbeatManager heartbeat, byte[] data) {
        this.heartbeat = heartbeat;
        this.data = data;
    }

    @Override
    public final void run() {
        if (this.heartbeat.socket.connected) {
            this.heartbeat.socket.send(this.data);
        }
    }
}
