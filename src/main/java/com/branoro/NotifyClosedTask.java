/*
 * Runnable that delivers one onClosed callback to one listener, letting closeAndNotify fan
 * notifications out on a thread pool.
 */
package com.branoro;

public final class NotifyClosedTask implements Runnable {

    public DeviceConnection channel;
    public DeviceConnection.ChannelListener listener;

    public NotifyClosedTask(DeviceConnection channel, DeviceConnection.ChannelListener listener) {
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onClosed(this.channel);
    }
}
