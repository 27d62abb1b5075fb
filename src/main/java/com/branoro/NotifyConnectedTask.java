/*
 * Runnable that delivers one onConnected callback to one listener, so ConnectTask can queue each
 * notification on a pool.
 */
package com.branoro;

public final class NotifyConnectedTask implements Runnable {
    public DeviceConnection channel;
    public DeviceConnection.ChannelListener listener;

    public NotifyConnectedTask(DeviceConnection channel, DeviceConnection.ChannelListener listener) {
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onConnected(this.channel);
    }
}
