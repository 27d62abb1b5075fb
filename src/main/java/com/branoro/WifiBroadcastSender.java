/*
 * Encodes an SSID, a password, the current access point's BSSID and two reserved values into the
 * lengths of UDP broadcast packets and into the destination addresses of multicast packets.
 * startSending waits for a connected network, cancels any earlier SendTask and starts a new one.
 * The task's constructor reads the BSSID, and both PacketSender subclasses precompute their whole
 * sequence in setSsidAndPassword. runLoop then alternates one UDP send and one multicast send, 10
 * ms apart, with each sequence wrapping back to its start. It runs until stopped or interrupted
 * and closes both senders on exit. The two CRC helpers supply the check values embedded in both
 * sequences.
 */
package com.branoro;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class WifiBroadcastSender {
    public SendTask sendTask;

    /**
     * Builds the dotted string 239.second.third.fourth, and the sender argument is unused. Octets
     * are written as decimal numbers without range checks, so callers must stay within 0 to 255.
     */
    public static String multicastAddress(WifiBroadcastSender wifiBroadcastSender, int second, int third, int fourth) {
        return "239." + second + "." + third + "." + fourth;
    }


    /**
     * CRC-16 with polynomial 0x1021 and initial value 0, processed most significant bit first over
     * the first length bytes. For the single byte 0x01, the low 16 bits end at 0x1021, giving
     * {0x21, 0x10}.
     */
    public static int[] crc16(WifiBroadcastSender wifiBroadcastSender, byte[] data, int length) {
        int crc = 0;

        for (int i = 0; i < length; ++i) {
            crc ^= data[i] << 8;

            for (int bit = 0; bit < 8; ++bit) {
                int highBit = crc & '\u8000';
                crc <<= 1;
                if (highBit != 0) {
                    crc ^= 0x1021;
                }
            }
        }

        // The result is returned as {low byte, high byte}; bits above 16 that build up in the int
        // from the unmasked left shifts are dropped here.
        return new int[]{crc & 255, (65535 & crc) >> 8 & 255};
    }

    /**
     * Reflected CRC-8 with polynomial 0x8C (140), which shifts right one bit at a time.
     */
    public static int crc8(WifiBroadcastSender wifiBroadcastSender, byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 255;
            for (int bit = 0; bit < 8; ++bit) {
                int lowBit = crc & 1;
                crc >>= 1;
                if (lowBit != 0) {
                    crc ^= 140;
                }
            }
        }
        // The low bit is forced to 1, so the result is odd and between 1 and 255, and empty input
        // returns 1. When used as a packet length it is never zero.
        return (crc & 254) | 1;
    }

    /**
     * Requires a non-empty ssid and a non-null reserved array; password may be empty. Throws
     * IllegalStateException when no connected network is found after the wait, and
     * IllegalArgumentException from SendTask when no BSSID is available.
     */
    public final void startSending(String ssid, String password, int[] reserved) throws UnsupportedEncodingException {
        if (!TextUtils.isEmpty(ssid) && reserved != null) {
            // Checks three times and sleeps one second only after a check that finds no
            // connection. A connected network therefore adds no delay, while a missing one costs
            // about three seconds.
            for (int i = 3; i > 0; --i) {
                NetworkInfo networkInfo = GlobalState.getInstance().apSender.connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    SlkLogger.logError("Start send msc failed : wifi is not connected, retry");

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            NetworkInfo networkInfo = GlobalState.getInstance().apSender.connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                SlkLogger.logError("Start send msc failed : wifi is not connected");
                throw new IllegalStateException("WiFi not connected");
            } else {
                // The earlier task's future is cancelled with interruption before the sendTask
                // field is overwritten.
                if (this.sendTask != null && this.sendTask.future != null) {
                    this.sendTask.future.cancel(true);
                }

                try {
                    this.sendTask = new SendTask(ssid, password, reserved);
                    this.sendTask.execute(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is rethrown after printing, so callers still see construction
                    // failures.
                    throw e;
                }
            }
        } else {
            throw new InvalidParameterException("params is invalid!");
        }
    }

    /**
     * Carries the data only in destination addresses: each sendNext sends a one-byte packet to the
     * next 239.x.y.z address in the list.
     */
    public final class MulticastSender extends PacketSender {
        /**
         * Mode 1 adds the two reserved values to the address list. The no-argument constructor
         * uses mode 1 and local port 1234.
         */
        public final int mode;
        public volatile Iterator<String> addressIterator;
        public volatile MulticastSocket socket;
        public volatile InetAddress address;
        public final int port;
        public final List<String> addresses = new ArrayList<>();

        public MulticastSender() {
            this(1234, 1);
        }

        public MulticastSender(int port, int mode) {
            super((byte) 0);
            this.port = port;
            this.mode = mode;
        }

        /**
         * Sends one address per call and wraps to the first address when the list is exhausted. An
         * empty list, as after close, sends nothing.
         */
        @Override
        public final void sendNext() {
            if (this.addresses.size() != 0) {
                if (this.addressIterator == null || !this.addressIterator.hasNext()) {
                    this.addressIterator = this.addresses.iterator();
                }

                try {
                    String host;
                    if (this.addressIterator.hasNext()) {
                        host = this.addressIterator.next();
                        byte[] payload = "a".getBytes();
                        this.address = InetAddress.getByName(host);
                        if (this.socket == null) {
                            this.socket = new MulticastSocket(this.port);
                        }

                        // The target port is fixed at 5500, independent of the local port the
                        // socket is bound to.
                        DatagramPacket datagramPacket = new DatagramPacket(payload, payload.length, this.address, 5500);
                        this.socket.send(datagramPacket);
                    }
                } catch (Exception exception) {
                    // On any failure the socket is discarded and the iterator reset, so the next
                    // call opens a new socket and restarts from the first address.
                    if (this.socket != null) {
                        this.socket.close();
                        this.socket = null;
                    }

                    this.addressIterator = null;
                    SlkLogger.logError("send multicast failed : " + exception.toString());
                }

            }
        }

        /**
         * This method appends and never clears, so each instance expects one call; close empties
         * the list. The order of second octets is: BSSID (8 to 10), password length (0), password
         * pairs (32 plus index), password CRC (96), BSSID again, SSID length (16), a zero field
         * (17), reserved values (18, 19) in mode 1, SSID pairs (64 plus index), then SSID CRC
         * (112).
         */
        @Override
        public final void setSsidAndPassword(String ssid, String password, String bssid, int[] reserverd) throws UnsupportedEncodingException {
            super.setSsidAndPassword(ssid, password, bssid, reserverd);
            // Each BSSID address carries two bytes in reverse order; for example, bytes 0 and 1
            // become 239.8.byte1.byte0.
            addresses.add(multicastAddress(WifiBroadcastSender.this, 8, bssidBytes[1], bssidBytes[0]));
            addresses.add(multicastAddress(WifiBroadcastSender.this, 9, bssidBytes[3], bssidBytes[2]));
            addresses.add(multicastAddress(WifiBroadcastSender.this, 10, bssidBytes[5], bssidBytes[4]));
            // An empty password sends only zero markers and no CRC, since passwordCrc is empty
            // then.
            if (passwordLength == 0) {
                addresses.add(multicastAddress(WifiBroadcastSender.this, 0, 0, 0));
                addresses.add(multicastAddress(WifiBroadcastSender.this, 96, 0, 0));
            } else {
                int length = passwordLength;
                addresses.add(multicastAddress(WifiBroadcastSender.this, 0, length, length));
                int pairCount;
                if (length % 2 == 0) {
                    pairCount = length / 2;
                } else {
                    pairCount = length / 2 + 1;
                }

                for (int pair = 0; pair < pairCount; ++pair) {
                    int index = pair << 1;
                    int low = passwordBytes[index];
                    int high;
                    if (index + 1 < passwordLength) {
                        high = passwordBytes[index + 1];
                    } else {
                        high = 0;
                    }

                    addresses.add(multicastAddress(WifiBroadcastSender.this, pair | 32, high, low));
                }

                addresses.add(multicastAddress(WifiBroadcastSender.this, 96, passwordCrc[1], passwordCrc[0]));
            }

            addresses.add(multicastAddress(WifiBroadcastSender.this, 8, bssidBytes[1], bssidBytes[0]));
            addresses.add(multicastAddress(WifiBroadcastSender.this, 9, bssidBytes[3], bssidBytes[2]));
            addresses.add(multicastAddress(WifiBroadcastSender.this, 10, bssidBytes[5], bssidBytes[4]));
            addresses.add(multicastAddress(WifiBroadcastSender.this, 16, ssidLength, ssidLength));
            addresses.add(multicastAddress(WifiBroadcastSender.this, 17, 0, 0));
            // The two reserved values are sent only in mode 1, each repeated in both low octets.
            if (mode == 1) {
                addresses.add(multicastAddress(WifiBroadcastSender.this, 18, extra[0], extra[0]));
                addresses.add(multicastAddress(WifiBroadcastSender.this, 19, extra[1], extra[1]));
            }

            // The SSID part is skipped for an empty SSID, which startSending already rejects.
            if (this.ssidLength != 0) {
                int pairCount;
                if (ssidLength % 2 == 0) {
                    pairCount = ssidLength / 2;
                } else {
                    pairCount = this.ssidLength / 2 + 1;
                }

                for (int k = 0; k < pairCount; ++k) {
                    int index = k << 1;
                    int low = ssidBytes[index];
                    int high;
                    if (index + 1 < this.ssidLength) {
                        high = ssidBytes[index + 1];
                    } else {
                        high = 0;
                    }

                    addresses.add(multicastAddress(WifiBroadcastSender.this, k | 64, high, low));
                }

                addresses.add(multicastAddress(WifiBroadcastSender.this, 112, ssidCrc[1], ssidCrc[0]));
            }

        }

        /**
         * Clears the address list as well as the socket, so this sender sends nothing more until
         * setSsidAndPassword is called again.
         */
        @Override
        public final void close() {
            SlkLogger.logDebug("close broadcast socket");
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }

            this.addressIterator = null;
            this.addresses.clear();
        }
    }

    /**
     * Owns one UDP sender and one multicast sender built from the same SSID, password, BSSID and
     * reserved values, and drives both from runLoop.
     */
    public final class SendTask extends BackgroundTask {
        /**
         * Volatile so that a stop() call from another thread is seen by the loop on its next pass.
         */
        public volatile boolean stopped;
        public PacketSender udpSender;
        public PacketSender multicastSender;

        /**
         * Reads the BSSID of the current connection. With no connection info or an empty BSSID it
         * throws IllegalArgumentException before storing any sender.
         */
        public SendTask(String ssid, String password, int[] reserved) throws UnsupportedEncodingException {
            WifiInfo wifiInfo = GlobalState.getInstance().apSender.getConnectionInfo();
            SlkLogger.logDebug("MBSenderHelper", ssid + "==" + wifiInfo);
            if (wifiInfo != null) {
                String bssid = wifiInfo.getBSSID();
                SlkLogger.logDebug("MBSenderHelper", bssid + "\\");
                if (bssid != null && bssid.length() > 0) {
                    UdpBroadcastSender udpSender = new UdpBroadcastSender();
                    MulticastSender multicastSender = new MulticastSender();
                    udpSender.setSsidAndPassword(ssid, password, bssid, reserved);
                    multicastSender.setSsidAndPassword(ssid, password, bssid, reserved);
                    this.udpSender = udpSender;
                    this.multicastSender = multicastSender;
                    return;
                }
            }

            throw new IllegalArgumentException("Init packet task failed!");
        }

        @Override
        public final Object runLoop() {
            try {
                while (!this.stopped) {
                    // A thread interrupt ends the loop, either here or through the
                    // InterruptedException thrown by sleep.
                    if (Thread.currentThread().isInterrupted()) {
                        return null;
                    }

                    // Alternates the two senders one packet at a time with 10 ms after each, so
                    // each sender emits at most about 50 packets per second.
                    this.udpSender.sendNext();
                    TimeUnit.MILLISECONDS.sleep(10L);
                    this.multicastSender.sendNext();
                    TimeUnit.MILLISECONDS.sleep(10L);
                }
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            } finally {
                // Both senders are closed on every exit path, including interruption.
                if (this.udpSender != null) {
                    this.udpSender.close();
                }

                if (this.multicastSender != null) {
                    this.multicastSender.close();
                }

            }

            return null;
        }

        /**
         * Sets the flag and closes both senders immediately without waiting; the loop ends after
         * its current pass.
         */
        @Override
        public final void stop() {
            this.stopped = true;
            if (this.udpSender != null) {
                this.udpSender.close();
            }

            if (this.multicastSender != null) {
                this.multicastSender.close();
            }

        }
    }

    public final class UdpBroadcastSender extends PacketSender {
        public volatile Iterator<Integer> valueIterator;
        public volatile DatagramSocket socket;
        /**
         * Values below 256 are the fixed 6, 14 and 4 markers, the block tags and the CRC-8
         * results. A value of 256 plus a byte carries that byte as data, so lengths run up to 511.
         */
        public final List<Integer> values = new ArrayList<>();

        public UdpBroadcastSender() {
            super((byte) 0);
        }

        /**
         * Sends one packet per call and wraps to the start of the list when exhausted; an empty
         * list sends nothing.
         */
        @Override
        public final void sendNext() {
            if (this.values.size() != 0) {
                if (this.valueIterator == null || !this.valueIterator.hasNext()) {
                    this.valueIterator = this.values.iterator();
                }

                if (this.valueIterator.hasNext()) {
                    int length = this.valueIterator.next();
                    if (length < 0) {
                        length += 256;
                    }

                    try {
                        if (this.socket == null) {
                            // The socket is created lazily and reused across calls until
                            // closeSocket runs.
                            this.socket = new DatagramSocket();
                            this.socket.setReuseAddress(true);
                        }

                        byte[] payload = new byte[length];
                        DatagramPacket datagramPacket = new DatagramPacket(payload, length, InetAddress.getByName("255.255.255.255"), 15001);
                        this.socket.send(datagramPacket);
                    } catch (Exception exception) {
                        // A failure closes the socket and resets the iterator, so the next call
                        // reopens the socket and restarts from the first value.
                        this.closeSocket();
                        this.valueIterator = null;
                        SlkLogger.logError("Create broadcast socket failed : " + exception.getMessage());
                    }

                }
            }
        }

        /**
         * Builds the whole length sequence up front. It starts with a header block holding the
         * SSID length, the password length and both reserved values. Then come 4-byte password and
         * SSID blocks, each made of 6, 14, a tag sent twice, four data values and a CRC-8. It
         * appends, so each instance expects one call.
         */
        @Override
        public final void setSsidAndPassword(String ssid, String password, String bssid, int[] reserved) throws UnsupportedEncodingException {
            super.setSsidAndPassword(ssid, password, bssid, reserved);
            this.values.add(6);
            this.values.add(14);
            this.values.add(4);
            this.values.add(4);
            this.values.add(256 | this.ssidLength);
            this.values.add(256 | this.passwordLength);
            this.values.add(256 | extra[0]);
            this.values.add(256 | extra[1]);
            // The header CRC-8 covers 4, both lengths and both reserved values, each taken as a
            // single byte.
            byte[] block = new byte[]{4, (byte) this.ssidLength, (byte) this.passwordLength, (byte) extra[0], (byte) extra[1]};
            this.values.add(crc8(WifiBroadcastSender.this, block));
            // The block count follows the longer string, rounded up. SSID home (4 bytes) with
            // password 12345678 (8 bytes) gives 2 blocks, with a password block in each and an
            // SSID block only in the first.
            int maxLength = passwordLength > ssidLength ? passwordLength : ssidLength;
            if (maxLength > 0) {
                int blockCount;
                if (maxLength % 4 == 0) {
                    blockCount = maxLength / 4;
                } else {
                    blockCount = maxLength / 4 + 1;
                }

                for (int blockIndex = 0; blockIndex < blockCount; ++blockIndex) {
                    int offset = blockIndex << 2;
                    if (offset < passwordLength) {
                        this.values.add(6);
                        this.values.add(14);
                        block = new byte[5];
                        // The password block tag holds the index in the high nibble and 8 in the
                        // low nibble, for example 8 for block 0 and 24 for block 1.
                        int value = blockIndex << 4 | 8;
                        this.values.add(value);
                        this.values.add(value);
                        block[0] = (byte) value;

                        for (int j = 0; j < 4; ++j) {
                            int index = offset + j;
                            if (index < passwordLength) {
                                value = passwordBytes[index];
                                this.values.add(256 | value);
                                block[j + 1] = (byte) value;
                            } else {
                                // Positions past the end of the string send 256, meaning data
                                // value 0, and put 0 into the CRC block.
                                this.values.add(256);
                                block[j + 1] = 0;
                            }
                        }

                        // Each block's CRC-8 covers its tag byte and its four data bytes.
                        this.values.add(crc8(WifiBroadcastSender.this, block));
                    }

                    if (offset < ssidLength) {
                        this.values.add(6);
                        this.values.add(14);
                        block = new byte[5];
                        // This parses as ((blockIndex + 1) << 4) | 4, so SSID tags are 20, 36 and
                        // so on, and never equal a password tag.
                        int value = blockIndex + 1 << 4 | 4;
                        this.values.add(value);
                        this.values.add(value);
                        block[0] = (byte) value;

                        for (int j = 0; j < 4; ++j) {
                            int index = offset + j;
                            if (index < ssidLength) {
                                value = ssidBytes[index];
                                this.values.add(256 | value);
                                block[j + 1] = (byte) value;
                            } else {
                                this.values.add(256);
                                block[j + 1] = 0;
                            }
                        }

                        this.values.add(crc8(WifiBroadcastSender.this, block));
                    }
                }

            }
        }

        /**
         * Only the socket is closed here; unlike MulticastSender.close, the values list is kept.
         */
        @Override
        public final void close() {
            this.closeSocket();
        }

        /**
         * Synchronized. It disconnects a connected socket before closing it, and resets the
         * iterator only when a socket existed.
         */
        public final synchronized void closeSocket() {
            if (this.socket != null) {
                if (this.socket.isConnected()) {
                    this.socket.disconnect();
                }

                this.socket.close();
                this.socket = null;
                this.valueIterator = null;
            }

            SlkLogger.logDebug("Close broadcast socket");
        }
    }

    /**
     * Shared state for both encoders: setSsidAndPassword fills these fields and the subclasses
     * read them to build their send lists. Bytes are held as ints from 0 to 255.
     */
    public abstract class PacketSender {
        public int[] bssidBytes;
        public int ssidLength;
        public int[] passwordCrc;
        public int passwordLength;
        public int[] ssidCrc;
        public int[] extra;
        public int[] ssidBytes;
        public int[] passwordBytes;

        public PacketSender() {
        }

        /**
         * The byte argument is ignored and serves only to select this constructor.
         */
        public PacketSender(byte ignored) {
            this();
        }

        public abstract void sendNext();

        public abstract void close();

        /**
         * Converts the password and SSID to UTF-8 and stores each byte as an unsigned int,
         * together with its length and CRC-16. It also parses the BSSID and keeps reserved by
         * reference without copying it.
         */
        public void setSsidAndPassword(String ssid, String password, String bssid, int[] reserved) throws UnsupportedEncodingException {
            int value;
            // A null or empty password leaves a length of 0 and empty byte and CRC arrays.
            if (!TextUtils.isEmpty(password)) {
                byte[] bPassword = password.getBytes("UTF-8");
                this.passwordBytes = new int[bPassword.length];

                for (int i = 0; i < this.passwordBytes.length; ++i) {
                    value = bPassword[i];
                    // Adding 256 turns a negative Java byte into its unsigned value; for example,
                    // -61 becomes 195.
                    if (value < 0) {
                        value += 256;
                    }

                    this.passwordBytes[i] = value;
                }

                this.passwordLength = this.passwordBytes.length;
                this.passwordCrc = crc16(WifiBroadcastSender.this, bPassword, bPassword.length);
            } else {
                this.passwordLength = 0;
                this.passwordBytes = new int[0];
                this.passwordCrc = new int[0];
            }

            // ssid must not be null, because calling getBytes on null throws NullPointerException.
            byte[] bSsid = ssid.getBytes("UTF-8");
            this.ssidBytes = new int[bSsid.length];

            for (int i = 0; i < this.ssidBytes.length; ++i) {
                value = bSsid[i];
                if (value < 0) {
                    value += 256;
                }

                this.ssidBytes[i] = value;
            }

            this.ssidLength = this.ssidBytes.length;
            this.ssidCrc = crc16(WifiBroadcastSender.this, bSsid, bSsid.length);
            this.bssidBytes = new int[6];
            // Each colon-separated part is parsed as hex. Fewer than six parts leave trailing
            // zeros, more than six throw ArrayIndexOutOfBoundsException, and a non-hex part throws
            // NumberFormatException.
            String[] strBssid = bssid.split(":");

            for (value = 0; value < strBssid.length; ++value) {
                this.bssidBytes[value] = Integer.parseInt(strBssid[value], 16);
            }

            // The subclasses read extra[0] and extra[1], so reserved needs at least two elements.
            this.extra = reserved;
        }
    }
}
