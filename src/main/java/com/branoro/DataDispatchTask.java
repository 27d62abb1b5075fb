/*
 * Runnable that hands one WifiDatagram to a DatagramListener when run, so delivery can be posted
 * to an executor or another thread; the listener must be non-null.
 */
package com.branoro;

/**
 * Data dispatch
 */
public final class DataDispatchTask implements Runnable {
    public WifiDatagram message;
    public DeviceConnection.DatagramListener listener;

    public DataDispatchTask(DeviceConnection channel, DeviceConnection.DatagramListener listener, WifiDatagram msg) {
        this.listener = listener;
        this.message = msg;
    }

    @Override
    public final void run() {
        this.listener.onDatagram(this.message);
    }
}
