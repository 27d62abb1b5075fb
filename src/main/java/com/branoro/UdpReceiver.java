/*
 * Turns each received UDP datagram into an MSDeviceScanResult and hands it to the DeviceScanner's
 * listeners. A packet that starts with the two bytes parsed from the hex literal below is framed:
 * its last 16 bytes become the UDP ID, and for protocol type 0xF only the middle body is kept. Any
 * other packet is legacy and is used whole. The body is padded when its device type calls for it,
 * parsed by WifiDatagram and filtered to scan-response command codes. The result then receives the
 * device ID and a fallback device type, and is delivered to exactly one listener group.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

import java.net.DatagramPacket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class UdpReceiver implements UdpDatagramManager.PacketListener {
    public DeviceScanner manager;

    public UdpReceiver(DeviceScanner manager) {
        this.manager = manager;
    }

    @Override
    public final void onPacket(DatagramPacket packet) {
        ParsedPacket parsedData = null;

        // Only the received length is copied, because the socket buffer can hold bytes past
        // getLength().
        byte[] srcRec = Arrays.copyOfRange(packet.getData(), 0, packet.getLength());
        ParsedPacket parsedPacket = new ParsedPacket();
        parsedPacket.data = srcRec;

        // copyOfRange pads with zeros, so a packet shorter than two bytes yields a zero-filled
        // prefix instead of an exception.
        byte[] dataHeader = Arrays.copyOfRange(parsedPacket.data, 0, 2);
        // Packets without a source address are dropped, since parsedData stays null for them.
        if (packet.getAddress() != null) {
            packet.getAddress().getHostAddress();
            String hexStr = CommonUtils.bytesToHex(packet.getData());
            SlkLogger.logDebug("ssttest8370", hexStr);
            byte[] tempV4LocalEncodeKey = hexStr2Bytes("8370".toUpperCase());
            if (Arrays.equals(dataHeader, tempV4LocalEncodeKey)) {
                // A framed packet needs at least 24 bytes, an 8-byte header area plus a 16-byte
                // trailing UDP ID; shorter ones are dropped.
                if (srcRec.length < 8 + 16) {
                    return;
                }
                byte[] dataTypeCode_body = new byte[6];
                System.arraycopy(srcRec, 0, dataTypeCode_body, 0, dataTypeCode_body.length);
                byte[] protocolType = new byte[1];
                // The protocol type is the header's sixth byte (index 5), and only its low nibble
                // is tested below.
                System.arraycopy(dataTypeCode_body, 5, protocolType, 0, protocolType.length);

                byte[] v6UdpId = new byte[16];
                // The UDP ID is the last 16 bytes, for example bytes 24 to 39 of a 40-byte packet.
                System.arraycopy(srcRec, srcRec.length - v6UdpId.length, v6UdpId, 0, v6UdpId.length);
                parsedPacket.udpId = v6UdpId;

                parsedPacket.legacy = false;

                if (srcRec.length > 8 && srcRec.length >= 2) {
                    byte[] header = MagicHeader.header;
                    boolean match = true;
                    // The framed packet is used only if it also starts with MagicHeader.header;
                    // otherwise nothing is delivered.
                    for (int i = 0; i < header.length; i++) {
                        if (header[i] != srcRec[i]) {
                            match = false;
                            break;
                        }
                    }
                    if (match) {
                        // With a low nibble of 0xF, the body lies between the header and the UDP
                        // ID, so a 40-byte packet gives 16 bytes from index 8 to 23.
                        if ((protocolType[0] & 0xF) == 0x0F) {
                            byte[] findData = new byte[srcRec.length - 8 - 16];
                            System.arraycopy(srcRec, 8, findData, 0, findData.length);
                            SlkLogger.logDebug("ssttest", CommonUtils.bytesToHex(findData));

                            String tem = new String(findData);
                            // A body whose text is exactly ERROR is logged and discarded instead
                            // of being delivered.
                            if ("ERROR".equals(tem)) {
                                SlkLogger.logDebug("ssttest", "错误密钥");
                            } else {
                                parsedPacket.data = findData;
                                parsedData = parsedPacket;
                            }
                        } else {
                            SlkLogger.logInfo("ssttest", "加密广播，目前没有用到的地方，所以没有这种广播");
                            // Any other protocol type passes the whole packet on, with the header
                            // and UDP ID still included.
                            parsedData = parsedPacket;
                        }
                    }
                }
            } else {
                // Packets with any other prefix are legacy: the full bytes go on unchanged and
                // udpId stays null.
                parsedPacket.data = srcRec;
                parsedPacket.legacy = true;
                parsedData = parsedPacket;
            }
        }

        if (parsedData == null) {
            return;
        }

        byte[] data1 = parsedData.data;
        SlkLogger.logDebug("Receive broadcast:" + CommonUtils.bytesToHex(data1));

        String scanResultBase = "APConfig";
        SlkLogger.logInfo(scanResultBase, "onReceiveUDPData ：" + CommonUtils.bytesToHex(data1));
        AtomicInteger localSendTemp = WifiDatagram.sequence;

        if (data1 != null && data1.length >= 4) {
            // The high nibble of byte 3 flags a fragment, and fragments are never padded.
            byte fragmentAndAliveByte = (byte) (data1[3] & 0xF0);
            boolean isFragment = fragmentAndAliveByte != 0;
            if (!isFragment) {
                String deviceType = WifiDatagram.extractDeviceType(data1);
                // Device type 16, compared as text with case ignored, gets 16 zero bytes appended
                // before parsing; for example, a 40-byte body becomes 56 bytes.
                if (!TextUtils.isEmpty(deviceType) && "16".equalsIgnoreCase(deviceType)) {
                    // Append 16 zero bytes to the datagram
                    byte[] newByte = new byte[data1.length + 16];
                    System.arraycopy(data1, 0, newByte, 0, data1.length);
                    System.arraycopy(new byte[16], 0, newByte, data1.length, 16);
                    data1 = newByte;
                }
            }
        }

        WifiDatagram datagram = WifiDatagram.parse(data1);
        // Anything WifiDatagram cannot parse is dropped silently.
        if (datagram == null) return;

        boolean isScanResponseMessage = false;

        // Broadcast scanning response message.
        short cmdCode = datagram.commandCode;
        // Only command codes 0x807A, 0x8092 and 0x7A count as scan responses; all other codes are
        // ignored.
        if (cmdCode != 146 && (cmdCode == (short) 0x807A || cmdCode == (short) 0x8092 || cmdCode == 0x7a)) {
            isScanResponseMessage = true;
        }

        if (isScanResponseMessage) {
            byte[] body = datagram.payload;
            SlkLogger.logInfo("Receive broadcast body:" + CommonUtils.bytesToHex(body));

            // parseDataBytes may yield null, and in that case nothing is delivered.
            MSDeviceScanResult result = MSDeviceScanResult.parseDataBytes(body);
            SlkLogger.logInfo(scanResultBase, "scanResult= " + result);

            if (result != null) {
                result.setLegacy(parsedData.legacy);
                result.setUdpId(parsedData.udpId);

                // The device ID bytes are rendered as hex and then converted by
                // CommonUtils.hexToLongString.
                String deviceID = CommonUtils.bytesToHex(datagram.deviceId);
                result.setDeviceID(CommonUtils.hexToLongString(deviceID));

                // A device type of 0 is replaced only when the SSID is longer than 8 characters.
                // The new value is the first byte of the hex string that
                // BaseHttpRequest.deviceTypeOf returns, with any 0x removed.
                if (result.getDeviceType() == 0) {
                    if (result.getDeviceSSID() != null && result.getDeviceSSID().length() > 8) {
                        String encryptedString = result.getDeviceSSID();
                        String decryptedString = BaseHttpRequest.deviceTypeOf(encryptedString);
                        if (decryptedString != null) {
                            byte[] deviceBytes = CommonUtils.hexToBytes(decryptedString.replace("0x", ""));
                            if (deviceBytes != null) {
                                result.setDeviceType(deviceBytes[0]);
                            }
                        }
                    }
                }
                SlkLogger.logDebug("Receive broadcast result:" + result.toString());

                // Listener groups are exclusive. Tertiary listeners take precedence, then
                // quaternary ones; primary listeners receive results only when both other groups
                // are empty.
                if (manager.tertiaryListeners.size() > 0) {
                    for (DeviceScanner.DeviceScanListener listener : manager.tertiaryListeners) {
                        listener.onDeviceScanned(result);
                    }
                    return;
                }

                if (manager.quaternaryListeners.size() > 0) {
                    for (DeviceScanner.DeviceScanListener listener : manager.quaternaryListeners) {
                        listener.onDeviceScanned(result);
                    }
                    return;
                }

                for (DeviceScanner.DeviceScanListener listener : manager.primaryListeners) {
                    listener.onDeviceScanned(result);
                }
            }
        }
    }

    /**
     * Expects an uppercase hex string. Each pair of characters becomes one byte, for example "0F"
     * gives 15, and a trailing odd character is ignored.
     */
    private byte[] hexStr2Bytes(String hexString) {
        int lenth = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[lenth];
        for (int i = 0; i < lenth; i++) {
            int pos = i * 2;
            d[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(hexChars[pos]) << 4 | (byte) "0123456789ABCDEF".indexOf(hexChars[pos + 1]));
        }
        return d;
    }
}
