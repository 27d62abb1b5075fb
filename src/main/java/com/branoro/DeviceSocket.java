/*
 * Wraps a BaseSocket that talks to one device at a fixed host and port, and splits the bytes it
 * receives into WifiDatagram frames. connect makes up to three attempts. Each attempt prefers an
 * SstSocket loaded by reflection over DefaultSocket, and binds it to the apSender network when one
 * is set. On success connect starts a ReadTask thread, which passes each chunk to
 * parseReceivedBytes. That method keeps unfinished bytes in the owning DeviceConnection's
 * lastData, resets its heartbeat and hands each frame to the listeners on a thread pool. Clearing
 * the shared volatile connected flag ends the reader loop.
 */
package com.branoro;

import android.net.DhcpInfo;
import android.net.Network;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Socket wrapper used to communicate with devices
 */
public final class DeviceSocket {
    // Owner of this socket
    public volatile SocketOwner owner = null;

    // The real socket
    public BaseSocket transport = null;

    // Connection status
    public volatile boolean connected;

    // Mutex flag.
    public volatile boolean connecting;

    // Port of the device to be communicated with.
    public final int port;
    // Address of the device to be communicated with.
    public final String host;

    /**
     * Constructor for DeviceSocket, used to communicate with specified device.
     *
     * @param host The hostname or ip of the device to be communicated with.
     * @param port The port of the device to be communicated with.
     */
    public DeviceSocket(String host, int port) {
        // The check only logs, so an empty host or a non-positive port is still stored and fails
        // later, when connect builds its address.
        if(TextUtils.isEmpty(host) || port <= 0){
            // An invalid address is only logged
            SlkLogger.logDebug("DeviceSocket","host=="+host+"port="+port);
        }
        this.host = host;
        this.port = port;
        connected = false;
        connecting = false;
    }

    /**
     * Check connections from client to device.
     *
     * @return The connection state.
     */
    public final boolean isConnected() {
        return this.connected;
    }

    /**
     * Connect to device with specified addresses.
     *
     * @param timeout The timeout (in milliseconds) for the blocking connecting.
     * @return 0 on success, -1 if already connected or connecting,
     * -2 if all connection attempts failed.
     */
    public final int connect(int timeout) {
        if (connecting || connected) {
            SlkLogger.logInfo("DeviceSocket","Has connected or connecting!");
            return -1;
        }

        connecting = true;
        int result;
        // retryTime is decremented before each attempt and the loop goes on while it stays above
        // zero (3→2, 2→1, 1→0), so there are at most three attempts.
        int retryTime = 3;
        do {
            retryTime--;
            final String tempHost = host;
            final int tempPort = port;
            try {
                // Prefer the SST socket, fall back to a plain socket when it is unavailable
                try {
                    // A new transport is created on every attempt. Any exception from loading,
                    // instantiating or casting the class falls back to DefaultSocket.
                    Class<?> clazz = Class.forName("com.branoro.iot.sdk.local.secsmarts.SstSocket");
                    transport = (BaseSocket) clazz.newInstance();
                } catch (Exception e) {
                    transport = new DefaultSocket();
                    System.out.println("SstSocket这个类不存在!");
                }

                try {
                    // Step 1: Bind socket to the specified network
                    Network currentNetwork = GlobalState.getInstance().apSender.network;
                    // The socket is bound only when apSender holds a Network; otherwise it is left
                    // unbound.
                    if (null != currentNetwork) {
                        String ip = "";
                        DhcpInfo dhcpInfo = GlobalState.getInstance().apSender.wifiManager.getDhcpInfo();
                        if(dhcpInfo != null){
                            // The octets are taken from the low byte upward, so 0x0101A8C0 gives
                            // 192.168.1.1. The result is only logged.
                            ip = (dhcpInfo.serverAddress & 0xFF)
                                    + "."
                                    + ((dhcpInfo.serverAddress >> 8) & 0xFF)
                                    + "."
                                    + ((dhcpInfo.serverAddress >> 16) & 0xFF)
                                    + "."
                                    + (dhcpInfo.serverAddress >> 24 & 0xFF);
                            SlkLogger.logInfo("DeviceSocket","bind socket network dhcp service ip=" + ip);
                        }

                        SlkLogger.logInfo("DeviceSocket","bind socket network name=" + currentNetwork.toString());
                        // Binding must come before connectWithTimeout, because a socket can only
                        // be bound to a Network before it connects.
                        currentNetwork.bindSocket(transport);
                    }
                } catch (Exception e1) {
                    // A failed bind is logged but not fatal; the attempt still goes on to connect.
                    e1.printStackTrace();
                    SlkLogger.logInfo("DeviceSocket",String.format(Locale.getDefault(),
                            "bind socket %s:%d failed,%s",
                            tempHost,
                            tempPort,
                            e1.toString()));
                }
                // Step 2: Connect to the device using the given address.
                InetSocketAddress address = new InetSocketAddress(tempHost, tempPort);
                // This blocks for up to timeout milliseconds. Any exception, including an
                // unresolved host, counts as a failed attempt.
                transport.connectWithTimeout(address, timeout);
                transport.setKeepAlive(true);
                result = 0;

                // Log messages
                SlkLogger.logInfo("DeviceSocket",String.format(Locale.getDefault(),
                        "Connect %s:%d success", tempHost, tempPort));
            } catch (Exception e) {
                e.printStackTrace();
                SlkLogger.logInfo("DeviceSocket",String.format(Locale.getDefault(),
                        "Connect %s:%d failed,%s", tempHost, tempPort, e.toString()));

                // The failed transport is closed so that the next attempt's new transport does not
                // leave this one open.
                if (null != transport) {
                    try {
                        transport.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                result = -2;
            }
        } while (result != 0 && retryTime > 0);
        SlkLogger.logInfo("DeviceSocket",String.format(Locale.getDefault(),
                "Connect %s:%d isSuccess:" + result, host, port));

        connecting = false;
        if (result == 0) {
            // connected must be true before the reader starts, because ReadTask loops only while
            // it holds.
            connected = true;

            // Start the reader thread to
            // handle messages received from the device.
            Thread rt = new Thread(new ReadTask());
            rt.start();
        } else {
            connected = false;
        }
        return result;
    }

    /**
     * Disconnect from the device.
     * After disconnecting from device, messages from device will be ignored.
     */
    public final void disconnect() {
        SlkLogger.logDebug("DeviceSocket", String.format(Locale.getDefault(), "Disconnect %s:%d ", host, port));

        // Unlike forceDisconnect, this clears owner without calling closeAndNotify, so the owner
        // is not told.
        connecting = false;
        connected = false;
        if (null != transport) {
            try {
                transport.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        transport = null;
        owner = null;
    }

    /**
     * Send bytes to the device.
     *
     * @param bytes The bytes to be sent to the device.
     */
    public final boolean send(final byte[] bytes) {
        // Nothing is tried when not connected. Failures are logged with the bytes in hex and
        // reported as false, never thrown.
        if (!connected) {
            return false;
        }
        String emessage;
        try {
            transport.send(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            emessage = String.format(Locale.getDefault(), "Send data %s failed, %s",
                    CommonUtils.bytesToHex(bytes), e.toString());

            // Log messages
            SlkLogger.logInfo("DeviceSocket", emessage);
            return false;
        }catch(Exception e){
            e.printStackTrace();
            emessage = String.format(Locale.getDefault(), "Send data %s failed, %s",
                    CommonUtils.bytesToHex(bytes), e.toString());
            SlkLogger.logInfo("DeviceSocket", emessage);
            return false;
        }

    }

    /**
     * Parse the received data and generate datagram instance from the data.
     *
     * @param data The received data
     */
    public static void parseReceivedBytes(DeviceSocket socket, byte[] data) {
        // Without an owner there is nowhere to keep partial data or deliver frames, so the chunk
        // is dropped.
        if (null == socket.owner) {
            return;
        }

        DeviceConnection actual = (DeviceConnection) socket.owner;
        // Reset heartbeat timer delay for the new heartbeat.
        if (null != actual.heartbeat && null != actual.heartbeat.handler) {
            // Any received bytes count as a sign of life. Pending timeout, status-check and
            // next-get messages are removed, and the next heartbeat is rescheduled.
            actual.heartbeat.waitingResponse = false;

            actual.heartbeat.handler.removeMessages(HeartbeatManager.HEARTBEAT_COMMUNICATION_TIMEOUT);
            actual.heartbeat.handler.removeMessages(HeartbeatManager.HEARTBEAT_CONNECTION_STATUS_CHECK);
            actual.heartbeat.handler.removeMessages(HeartbeatManager.HEARTBEAT_GET_NEXT_SLKGET);

            actual.heartbeat.handler.sendEmptyMessageDelayed(
                    HeartbeatManager.HEARTBEAT_SEND_HEARTBEAT,
                    HeartbeatManager.DELAY_HEARTBEAT);
        }

        // Leftover bytes from the previous call go in front of the new chunk, so a frame split
        // across reads is rejoined.
        byte[] buf = new byte[data.length + actual.lastData.length];
        System.arraycopy(actual.lastData, 0, buf, 0, actual.lastData.length);
        System.arraycopy(data, 0, buf, actual.lastData.length, data.length);
        actual.lastData = new byte[]{};
        while (true) {
            // Parse multiple messages, 0x5a 0x5a marks the start of a message
            int head = buf.length;
            // Finds the first 0x5a that is followed by another 0x5a or that is the last byte;
            // bytes before it are dropped. With no match, head stays at buf.length.
            for (int i = 0; i < buf.length; i++) {
                if (buf[i] == 0x5a && (i == head - 1 || buf[i + 1] == 0x5a)) {
                    head = i;
                    break;
                }
            }
            // Keep an incomplete message until the rest of it arrives
            int eLen = buf.length - head;
            data = new byte[eLen];
            // eLen is zero when no mark was found, so the whole buffer is discarded.
            if (eLen <= 0) {
                return;
            }
            System.arraycopy(buf, head, data, 0, eLen);
            // A frame needs at least 40 bytes plus the full length given by the little-endian
            // field at offsets 4–5. Until both hold, the bytes from the mark on wait in lastData.
            // For example, 30 bytes are saved, while 100 bytes with a length of 60 go on.
            if (eLen < 40 || CommonUtils.bytesToShortLittleEndian(new byte[]{data[4], data[5]}) > eLen) {
                actual.lastData = data;
                return;
            }
            int dataLen = CommonUtils.bytesToShortLittleEndian(new byte[]{data[4], data[5]});
            // A non-positive length cannot advance the parser, so one byte is dropped and the scan
            // restarts.
            if (dataLen <= 0) {
                // Length field cannot describe a message, look for the next start mark
                SlkLogger.logError("Found invalid wifi datagram length: " + dataLen);
                buf = Arrays.copyOfRange(data, 1, eLen);
                continue;
            }
            byte[] frame = new byte[dataLen];
            // The length counts the whole frame from the mark, so the frame is the dataLen bytes
            // starting at head.
            System.arraycopy(buf, head, frame, 0, dataLen);
            WifiDatagram wd = WifiDatagram.parse(frame);

            if (null != wd) {
                // Frames with this command code are only logged and never reach listeners.
                if (wd.commandCode == -32645) {
                    SlkLogger.logInfo("HeartbeatManager data!");
                } else {
                    SlkLogger.logInfo("Receive device data: "
                            + CommonUtils.bytesToHex(frame)
                            + "  msg data" + wd.sessionId);

                    // Dispatch data to listeners
                    for (DeviceConnection.DatagramListener msgListener : actual.datagramListeners) {
                        // Each listener gets its own task on the fixed pool, so listeners never
                        // run on the reader thread.
                        ThreadPools.getFixedThreadPool().execute(
                                new DataDispatchTask(actual, msgListener, wd));
                    }
                }
            } else {
                // A rejected frame is still consumed, so the next scan starts after it.
                SlkLogger.logError("Found invalid wifi datagram: " + CommonUtils.bytesToHex(frame));
            }

            // Parse next message
            eLen = eLen - dataLen;
            // In the example, 100 − 60 leaves 40 bytes to rescan. When the data is used up
            // exactly, the call ends with lastData empty.
            buf = new byte[eLen];
            if (eLen <= 0) {
                return;
            }
            System.arraycopy(data, dataLen, buf, 0, eLen);
        }
    }

    /**
     * Marker interface of the owner of this socket
     */
    public interface SocketOwner {
    }

    /**
     * Runnable class used to read messages from the device.
     */
    public final class ReadTask implements Runnable {

        // Socket instance to be read from.
        public DeviceSocket socket;

        public ReadTask() {
            // Being an inner class, the task always reads the DeviceSocket that created it.
            socket = DeviceSocket.this;
        }

        @Override
        public final void run() {
            SlkLogger.logInfo("ReadTask run: ");
            while (socket.connected) {
                SlkLogger.logInfo("ReadTask run: mConnected");
                try {
                    byte[] response = new byte[1024];
                    // Only the first rl bytes, at most 1024, are passed on.
                    int rl = socket.transport.receive(response);

                    SlkLogger.logInfo("ReadTask run: resultLength=" + rl);
                    if (rl >= 0) {
                        response = Arrays.copyOfRange(response, 0, rl);
                        SlkLogger.logInfo(("ReadData: " + CommonUtils.bytesToHex(response)));

                        // Parse response
                        parseReceivedBytes(socket, response);
                    } else {
                        SlkLogger.logInfo("ReadData failed as read lent is -1,ip:" + socket.host);
                        // A negative count ends the loop, because forceDisconnect clears
                        // connected.
                        forceDisconnect(socket);
                    }
                } catch (SocketTimeoutException e) {
                    // A read timeout is not a lost connection; the thread sleeps two seconds and
                    // reads again while connected holds.
                    SlkLogger.logInfo(("ReadData: SocketTimeoutException" + e.getMessage()));
                    try {
                        TimeUnit.SECONDS.sleep(2);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e) {
                    SlkLogger.logInfo(("ReadData: Exception " + e.getMessage()));

                    // After exception occurs, socket may not be able to recover.
                    forceDisconnect(socket);
                }
            }
        }
    }

    /**
     * Disconnect socket & notify owner
     */
    public static void forceDisconnect(DeviceSocket socket) {
        // Disconnect
        socket.connecting = false;
        socket.connected = false;
        if (null != socket.transport) {
            try {
                socket.transport.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This clears connected and closes the transport like disconnect, but it also catches any
        // exception from close.
        socket.transport = null;

        // Notify owner
        if (null != socket.owner) {
            try {
                // The owner is notified before it is cleared; a failure here is only printed.
                DeviceConnection.closeAndNotify((DeviceConnection) socket.owner);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        socket.owner = null;
    }
}
