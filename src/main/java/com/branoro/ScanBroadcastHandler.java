/*
 * Drives a repeating device-scan broadcast from an Android Handler. Each message with what 1 that
 * arrives while the DeviceScanner is scanning builds a scan request with WifiDatagram and sends it
 * through the scanner's UdpDatagramManager. It then queues the next message 1 after
 * scanIntervalMs. The chain ends once scanning is false, because no further message is queued
 * then, or when the scanner has no scanHandler.
 */
package com.branoro;

import android.os.Handler;
import android.os.Message;

import java.net.DatagramPacket;
import java.net.InetAddress;

public final class ScanBroadcastHandler implements Handler.Callback {
    /** Where scans go: the network's broadcast address unless a host is set (loopback in tests). */
    public static String scanHost = null;
    /**
     * Destination UDP port for every scan request. It is public and static, so a change applies to
     * all handlers at once.
     */
    public static int scanPort = 6445;
    public DeviceScanner manager;

    public ScanBroadcastHandler(DeviceScanner manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        DeviceScanner scanManager = manager;
        // Messages with any other what value, or messages that arrive after scanning stops, are
        // consumed without sending or rescheduling.
        if (scanManager.scanning && msg.what == 1) {
            // Send scan message
            try {
                final byte[] APPLICATION_ID = {(byte) 0xFF, (byte) 0x00};
                // Code 146 is the request's command code; UdpReceiver never treats a received
                // datagram carrying that code as a scan response.
                WifiDatagram datagram = WifiDatagram.create(APPLICATION_ID, (short) 146, 0, "000000000000", true, true);
                if (datagram == null) {
                    throw new IllegalArgumentException("Create broadcast datagram parse failed!");
                }
                datagram.reserved = CommonUtils.intToBytes(10000);
                byte[] data = datagram.getPacket();
                SlkLogger.logInfo("--->Config ap sendDatagram data:" + CommonUtils.bytesToHex(data));

                // An explicit scanHost takes precedence over the broadcast address derived from
                // the scanner's Android context.
                InetAddress address = scanHost != null ? InetAddress.getByName(scanHost)
                        : UdpDatagramManager.getBroadcastAddress(scanManager.context);
                DatagramPacket packet = new DatagramPacket(data, data.length, address, scanPort);

                // After a failed send, it retries every 100 ms up to 10 more times, which is 11
                // attempts and about one second of sleeping on the handler's thread. It then gives
                // up until the next interval.
                if (!scanManager.udpDatagramManager.sendPacket(packet)) {
                    SlkLogger.logInfo("--->Config ap sendDatagram fail");
                    int i = 0;
                    while (true) {
                        Thread.sleep(100);
                        i++;
                        if (scanManager.udpDatagramManager.sendPacket(packet)) {
                            SlkLogger.logInfo("--->Config ap sendDatagram retry success time:" + i);
                            break;
                        }
                        SlkLogger.logInfo("--->Config ap sendDatagram retry fail times:" + i);
                        if (i >= 10) {
                            break;
                        }
                    }
                } else {
                    SlkLogger.logInfo("APConfig", "sendScanBroadcast success");
                    SlkLogger.logInfo("--->Config ap sendDatagram success");
                }
            } catch (Exception e) {
                // Any failure in this block, including a null datagram, is only printed; the next
                // scan is still scheduled below.
                e.printStackTrace();
            }

            //send next scan device message
            SlkLogger.logInfo("Send next scan device broadcast.........." + manager.scanIntervalMs);
            Handler scanHandler = manager.scanHandler;
            if (scanHandler != null) {
                // Removing any pending message 1 before queuing the next one keeps a single
                // scheduled scan at a time.
                scanHandler.removeMessages(1);
                scanHandler.sendEmptyMessageDelayed(1, manager.scanIntervalMs);
            }
        }
        // Returning true marks every message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
