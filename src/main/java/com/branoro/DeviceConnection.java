/*
 * Holds one device's TCP channel: the current DeviceSocket, its heartbeat manager and two listener
 * sets. connect swaps in a new socket and hands the blocking connect to ConnectTask, sendDatagram
 * writes packets, close tears down heartbeat and socket, and closeAndNotify also queues closed
 * notifications. The synchronized methods and ConnectTask share this object's monitor, and
 * ConnectTask also holds lock.
 */
package com.branoro;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DeviceConnection implements HeartbeatManager.HeartbeatOwner, DeviceSocket.SocketOwner {
    public volatile HeartbeatManager heartbeat;
    /**
     * Held by ConnectTask for a whole attempt, so two queued tasks for this channel never connect
     * at the same time.
     */
    public final Object lock = new Object();
    public String targetHost;
    /**
     * True from connect until ConnectTask finishes or close runs; ConnectTask does nothing once it
     * is false.
     */
    public volatile boolean connecting;

    public String remoteHost;
    public final String deviceId;
    public DeviceSocket tcpConnection;
    /**
     * Copied into each new socket's owner, so reassigning it before connect redirects socket
     * callbacks.
     */
    public DeviceSocket.SocketOwner socketListener = this;
    public HeartbeatManager.HeartbeatOwner heartbeatListener = this;
    /**
     * Copy-on-write sets let RequestCallable add and remove itself while notifier tasks iterate.
     */
    public final Set<ChannelListener> listeners;
    public final Set<DatagramListener> datagramListeners;
    /**
     * Milliseconds passed to the socket's connect.
     */
    public int responseTimeout;
    public volatile boolean autoHeartbeat;
    public byte[] lastData;

    public static void closeAndNotify(DeviceConnection channel) {
        channel.close();
        for (ChannelListener listener : channel.listeners) {
            ThreadPools.getFixedThreadPool().execute(new NotifyClosedTask(channel, listener));
        }
    }

    /**
     * Returns the datagram's sessionId, or -1 when not connected, the packet is null or the send
     * fails. RequestCallable treats any value up to 0 as a failed send.
     */
    public final int sendDatagram(WifiDatagram datagram) {
        if (this.isConnected()) {
            byte[] packet = datagram.getPacket();
            if (packet != null && this.tcpConnection.send(packet)) {
                if (heartbeat != null) {
                    heartbeat.scheduleHeartbeat();
                }
                SlkLogger.logInfo("Send device data: " + CommonUtils.bytesToHex(packet)+"  msg id: "+ datagram.sessionId +" to:"+tcpConnection.host +" isconnect?"+tcpConnection.connected);
                return datagram.sessionId;
            }
        }

        return -1;
    }


    /**
     * Returns before the connection exists; the outcome arrives through listeners. A second call
     * with the same host and port while the first attempt is still running returns at once.
     */
    public final synchronized void connect(String ip, int port) {
        if (this.tcpConnection != null) {
            if (this.tcpConnection.host.equals(ip) && this.tcpConnection.port == port && (this.tcpConnection.connected || this.tcpConnection.connecting || this.connecting)) {
                return;
            }

            this.tcpConnection.disconnect();
            this.tcpConnection = null;
            // Clearing the flag makes a ConnectTask still queued for the old socket exit.
            this.connecting = false;
        }
        this.targetHost = ip;
        this.tcpConnection = new DeviceSocket(ip, port);
        this.tcpConnection.owner = this.socketListener;
        // Set before the task is queued so the task sees it.
        this.connecting = true;
        ThreadPools.getCachedThreadPool().execute(new ConnectTask(this));
    }

    public final synchronized boolean isConnected() {
        return this.tcpConnection != null && this.tcpConnection.connected;
    }

    public DeviceConnection(String deviceId, String remoteHost) {
        this.remoteHost = remoteHost;
        this.deviceId = deviceId;
        this.listeners = new CopyOnWriteArraySet<>();
        this.datagramListeners = new CopyOnWriteArraySet<>();
        this.responseTimeout = 3000;
        this.autoHeartbeat = true;
        this.lastData = new byte[0];
    }

    /**
     * Repeat calls find both fields null and only reset lastData.
     */
    public final synchronized void close() {
        SlkLogger.logInfo("close channel");
        this.connecting = false;
        if (this.heartbeat != null) {
            this.heartbeat.release();
            this.heartbeat = null;
        }

        if (this.tcpConnection != null) {
            this.tcpConnection.disconnect();
            this.tcpConnection = null;
        }

        this.lastData = new byte[0];
    }

    /**
     * Callbacks are delivered on fixed-pool threads through the Notify tasks.
     */
    public interface ChannelListener {
        void onClosed(DeviceConnection channel);

        void onError(DeviceConnection channel, int errorCode);

        void onConnected(DeviceConnection channel);
    }

    public interface DatagramListener {
        void onDatagram(WifiDatagram datagram);


    }

}
