package com.branoro;

/**
 * Data dispatch
 */
public final class DataDispatchTask implements Runnable {
    public WifiDatagram message;
    public Channel.DatagramListener listener;

    public DataDispatchTask(Channel channel, Channel.DatagramListener listener, WifiDatagram msg) {
        this.listener = listener;
        this.message = msg;
    }

    @Override
    public final void run() {
        this.listener.onDatagram(this.message);
    }
}
