/*
 * Captures the channel, listener and error code at construction, so run can report the failure
 * later on whatever thread executes it; a null listener makes run throw.
 */
package com.branoro;

/**
 * Delivers onError on a pool thread, with the code from DeviceSocket.connect.
 */
public final class NotifyConnectErrorTask implements Runnable {

    public DeviceConnection channel;
    public DeviceConnection.ChannelListener listener;
    public int errorCode;

    public NotifyConnectErrorTask(DeviceConnection channel, DeviceConnection.ChannelListener listener, int errorCode) {
        this.channel = channel;
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        this.listener.onError(this.channel, this.errorCode);
    }

}
