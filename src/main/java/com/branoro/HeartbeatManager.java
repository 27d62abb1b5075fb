package com.branoro;

import android.os.Handler;
import android.os.Looper;

/**
 * Utility class to send heartbeat data to the device
 */
public final class HeartbeatManager {
    /**
     * Handler message ID for simple heartbeat sending
     */
    static final int HEARTBEAT_SEND_HEARTBEAT = 0x00001001;

    /**
     * Handler message ID for getting next value of SlkGet
     */
    static final int HEARTBEAT_GET_NEXT_SLKGET = 0x00001002;

    /**
     * Handler message ID for check connection status and start SlkGet
     */
    static final int HEARTBEAT_CONNECTION_STATUS_CHECK = 0x00001003;

    /**
     * Handler message ID for communication timeout
     */
    static final int HEARTBEAT_COMMUNICATION_TIMEOUT = 0x00001004;

    /**
     * Delay time for normal heartbeat sending
     */
    static final int DELAY_HEARTBEAT = 10000;

    /**
     * Delay time for get next value of SlkGet
     */
    static final int DELAY_GET_NEXT_SLKGET = 6000;

    /**
     * Delay time for connection status check and start of SlkGet
     */
    static final int DELAY_CONNECTION_STATUS_CHECK = 4000;

    /**
     * Delay time for communication timeout
     */
    static final int DELAY_COMMUNICATION_TIMEOUT = 4000;

    /**
     * SST interaction interval time
     */
    static final int DELAY_SST_GET_NEXT = 1000;

    // Marker interface of the owner that is notified about the communication timeout
    public interface HeartbeatOwner {
    }

    // The socket through which heartbeat packets are sent
    public final DeviceSocket socket;

    // The real hostname (IP or name)
    public String host;

    // Owner of this heartbeat manager
    public HeartbeatOwner owner;

    /**
     * Set while a status check awaits data from the device; cleared by parseReceivedBytes, release
     * and the timeout.
     */
    public volatile boolean waitingResponse;
    // Handler instance for posting delayed message
    public volatile Handler handler;

    /**
     * Constructor of HeartbeatManager
     *
     * @param socket
     * @param sn
     * @param host
     */
    public HeartbeatManager(DeviceSocket socket, String sn, String host) {
        this.socket = socket;
        this.host = host;

        // Only a connected socket is accepted; otherwise the constructor throws.
        if (this.socket == null || !this.socket.isConnected()) {
            throw new IllegalArgumentException("Socket not connected!");
        }

        HeartbeatHandlerCallback callback = new HeartbeatHandlerCallback(this);
        // Messages are handled on the main thread; the packets themselves are sent on a pool
        // thread through DataSendTask.
        handler = new Handler(Looper.getMainLooper(), callback);
    }

    /**
     * Schedule heartbeat for next sending
     */
    public final void scheduleHeartbeat() {
        // Arms a status check in 4 s and replaces any pending heartbeat with one due in 10 s.
        if (null != handler) {
            handler.sendEmptyMessageDelayed(HEARTBEAT_CONNECTION_STATUS_CHECK, DELAY_CONNECTION_STATUS_CHECK);
            handler.removeMessages(HEARTBEAT_SEND_HEARTBEAT);
            handler.sendEmptyMessageDelayed(HEARTBEAT_SEND_HEARTBEAT, DELAY_HEARTBEAT);
        }
    }

    /**
     * Build and pack wifi datagram
     */
    public final byte[] buildHeartbeatPacket() {
        // The heartbeat carries a single zero byte with command code 0x7b.
        byte[] packet = new byte[] {0};

        // Create & build the heartbeat datagram
        WifiDatagram wifiDatagram = WifiDatagram.create(
                packet,
                (short) 0x7b,
                0,
                host,
                true,
                false);

        // A null datagram from create becomes an IllegalArgumentException, which propagates out of
        // the handler callback.
        if (null == wifiDatagram) {
            throw new IllegalArgumentException();
        }

        // Pack and send
        packet = wifiDatagram.getPacket();
        return packet;
    }

    /**
     * Release resources hold by this instance
     */
    public final void release() {
        waitingResponse = false;

        // All four message kinds are cancelled so no later message acts on this instance; the
        // handler itself stays set.
        if (null != handler) {
            handler.removeMessages(HEARTBEAT_COMMUNICATION_TIMEOUT);
            handler.removeMessages(HEARTBEAT_GET_NEXT_SLKGET);
            handler.removeMessages(HEARTBEAT_SEND_HEARTBEAT);
            handler.removeMessages(HEARTBEAT_CONNECTION_STATUS_CHECK);
        }

        owner = null;
    }
}
