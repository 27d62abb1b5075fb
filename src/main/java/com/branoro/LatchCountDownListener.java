/*
 * One-shot channel listener that releases a waiting thread when a connection either succeeds or
 * fails; close events are ignored.
 */
package com.branoro;

import java.util.concurrent.CountDownLatch;

public final class LatchCountDownListener implements DeviceConnection.ChannelListener {
    public CountDownLatch latch;

    @Override
    public final void onClosed(DeviceConnection channel) {
    }

    @Override
    public final void onError(DeviceConnection channel, int code) {
        // Removing itself first means a later event on the same channel cannot count the latch
        // down again.
        channel.listeners.remove(this);
        latch.countDown();
    }

    public LatchCountDownListener(MSApConfigTask.ConfigMessageHandler owner, CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onConnected(DeviceConnection channel) {
        channel.listeners.remove(this);
        latch.countDown();
    }
}
