/*
 * Frames BLE traffic in packets that start with bytes -86, 85, followed by a length field, a
 * message serial, a type, an optionally AES-encrypted body and a two-byte CRC16. Incoming
 * notifications are appended to the inherited read buffer and parsed recursively, consuming bytes
 * until no complete frame remains. Handshake-channel frames either feed the key exchange or reach
 * listeners, while OTA notifications bypass the buffer and are decrypted directly. buildPacket
 * produces the same layout for outgoing messages, taking its serial from nextMsgId.
 */
package com.branoro;

import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.Arrays;

public final class PacketBleConnection extends BleSecureSession {
    public PacketBleConnection(String tag) {
        super(tag);
    }

    /**
     * Consumes at least one byte per full pass and then recurses, so the buffer shrinks until it
     * is empty, holds a partial frame, or hits a duplicate.
     */
    private synchronized void parsePacketReadBuffer(String uuid) {
        if (this.mReadLen <= 0) {
            SlkLogger.logDebug(tag, "analysisReadBuffer mReadLen:" + this.mReadLen);
            return;
        } else if (this.mReadBuffer[0] == -86 && this.mReadBuffer[1] == 85) {
            // Six bytes are needed before the header, length, serial and type can be read; a
            // shorter buffer waits for more data.
            if (this.mReadLen < 6) {
                return;
            }
            byte[] data_total_len2_buf2 = new byte[2];
            System.arraycopy(this.mReadBuffer, 2, data_total_len2_buf2, 0, 2);
            // Only the low 8 bits of the length are kept, so a frame declares at most 255 bytes
            // before its CRC.
            int data_total_len = 255 & CommonUtils.bytesToShortLittleEndian(data_total_len2_buf2);
            if (data_total_len < 6) {
                discardBytes(1);
                parsePacketReadBuffer(uuid);
                return;
            }
            int msgSN = this.mReadBuffer[4] & 255;
            byte msgType = this.mReadBuffer[5];
            SlkLogger.logInfo(tag, "analysisReadBuffer msgId:" + msgSN + " mRecMsgID:" + this.mRecMsgID + " type:" + msgType);
            // A whole frame is length plus 2 bytes. For example, a length of 10 means 12 bytes,
            // with the body at 6..9 and the CRC at 10..11.
            if (this.mReadLen < data_total_len + 2) {
                return;
            }
            // A serial at or below the last received one, within 128, counts as a repeat. With
            // last 10 and serial 8, the byte is dropped. With last 200 and serial 50, the gap of
            // 150 lets the serial wrap and the frame is accepted.
            if (msgSN <= this.mRecMsgID && this.mRecMsgID - msgSN < 128 && msgType != 13 && uuid.equalsIgnoreCase(HANDSHAKE_NOTIFY_UUID)) {
                discardBytes(1);
                return;
            }
            if (msgType != 13 && uuid.equalsIgnoreCase(HANDSHAKE_NOTIFY_UUID)) {
                this.mRecMsgID = msgSN;
                this.mMsgID = (byte) msgSN;
            }
            byte[] data_total_len2_buf22 = new byte[2];
            System.arraycopy(this.mReadBuffer, 2, data_total_len2_buf22, 0, 2);
            int data_total_len3 = 255 & CommonUtils.bytesToShortLittleEndian(data_total_len2_buf22);
            byte[] data_body_buf = new byte[(data_total_len3 - 2)];
            System.arraycopy(this.mReadBuffer, 2, data_body_buf, 0, data_total_len3 - 2);
            // The CRC covers bytes 2 up to length minus 1, which is the same span buildPacket
            // checksums.
            byte[] mCheckSum = ApConfigTask.crc16(data_body_buf);
            if (mCheckSum[0] == this.mReadBuffer[data_total_len3] && mCheckSum[1] == this.mReadBuffer[data_total_len3 + 1]) {
                SlkLogger.logInfo(tag, "解析成功" + msgSN + " mRecMsgID:" + this.mRecMsgID + " type:" + msgType);

                byte[] secret = getKey();
                byte[] payload = null;
                // The body is the length minus the 6 header bytes. With no body, payload stays
                // null and listeners receive null.
                int bodyLength = (255 & CommonUtils.bytesToShortLittleEndian(new byte[]{this.mReadBuffer[2], this.mReadBuffer[3]})) - 6;
                if (bodyLength > 0) {
                    byte[] buff_pkt_body = new byte[bodyLength];
                    // Without a session key the body passes through unencrypted.
                    if (secret == null) {
                        payload = buff_pkt_body;
                        System.arraycopy(this.mReadBuffer, 6, payload, 0, buff_pkt_body.length);
                    } else {
                        System.arraycopy(this.mReadBuffer, 6, buff_pkt_body, 0, buff_pkt_body.length);
                        payload = CryptoUtil.aesDecrypt(buff_pkt_body, secret, null);
                    }
                }

                if (HANDSHAKE_NOTIFY_UUID.equalsIgnoreCase(uuid)) {
                    if (msgType == CMD_KEY_REQUEST) {
                        handleKeyExchange(payload);
                    } else {
                        notifyListeners(msgType, payload);
                    }
                } else if (NOTIFY_UUID.equalsIgnoreCase(uuid)) {
                    // iterates the listeners without notifying them
                    for (ReceiveCallback listener : listeners) {
                    }
                }
                // Only a frame whose checksum matches is removed whole; otherwise a single byte is
                // skipped so the scan can resynchronise on the next header.
                discardBytes(data_total_len + 2);
            } else {
                discardBytes(1);
            }
        } else {
            discardBytes(1);
        }
        parsePacketReadBuffer(uuid);
    }

    @Override
    public final synchronized void onDataReceived(String uuid, byte[] data) {
        // OTA data is never buffered. A restart reply reports its second byte as an error code
        // when it is nonzero, and then releases the session.
        if (data == null || data.length == 0) return;
        if (OTA_NOTIFY_UUID.equalsIgnoreCase(uuid)) {
            byte[] bodyDecode = CryptoUtil.aesDecrypt(data, getKey(), null);
            if (bodyDecode[0] == CMD_OTA_RESTART) {
                SlkLogger.logDebug("onOTARestart", ((int) bodyDecode[1]) + " onOTARestart bodyDecode[1]");
                if (bodyDecode[1] != 0)
                    reportConnectFail(new MSErrorMessage((int) bodyDecode[1], "restart fail"));
                this.release();
            } else {
                // iterates the listeners without notifying them
                for (ReceiveCallback listener : listeners) {
                }
            }

        } else {
            int len = data.length;
            // A chunk that would bring the buffer to 1024 bytes or more is dropped whole, but
            // parsing still runs on what is already buffered.
            if (this.mReadLen + len < 1024) {
                System.arraycopy(data, 0, this.mReadBuffer, this.mReadLen, len);
                this.mReadLen += len;
            }
            SlkLogger.logDebug(tag, "mReadLen:" + this.mReadLen + "len==" + len);
            parsePacketReadBuffer(uuid);
        }
    }

    @Override
    public final byte[] buildPacket(byte[] secret, byte msgType, byte[] payload) {
        byte[] body = null;
        body = (payload != null) ? CryptoUtil.aesEncrypt(payload, secret, null) : null;
        int bodyLen = (body != null) ? body.length : 0;
        
        // The 8 extra bytes are the 6 header bytes and 2 CRC bytes. With a 16-byte encrypted body,
        // the packet is 24 bytes and declares a length of 22.
        byte[] packet = new byte[8 + bodyLen];
        packet[0] = (byte) -86;
        packet[1] = (byte) 85;

        int packetTotalLen = bodyLen + 6;

        byte[] totalLenBuf = CommonUtils.shortToBytes((short) packetTotalLen);
        packet[2] = totalLenBuf[0];
        packet[3] = totalLenBuf[1];
        packet[4] = this.nextMsgId();
        packet[5] = msgType;
        

        if (body != null) {
            System.arraycopy(body, 0, packet, 6, body.length);
        }

        byte[] checkSumResource = new byte[(bodyLen + 4)];
        System.arraycopy(packet, 2, checkSumResource, 0, bodyLen + 4);
        byte[] checkSumBytes = ApConfigTask.crc16(checkSumResource);
        packet[bodyLen + 6] = checkSumBytes[0];
        packet[bodyLen + 7] = checkSumBytes[1];

        return packet;
    }

    @Override
    public final byte[] encrypt(byte[] secret, byte[] data) {
        return CryptoUtil.aesEncrypt(data, secret, null);
    }

    /**
     * Shifts the unconsumed tail to the front and zero-fills the rest. Discarding the whole length
     * or more empties the buffer.
     */
    private void discardBytes(int count) {
        byte[] nd;
        if(count < this.mReadLen) {
            nd = Arrays.copyOfRange(this.mReadBuffer, count, this.mReadLen);
            Arrays.fill(this.mReadBuffer, (byte)0);
            System.arraycopy(nd, 0, this.mReadBuffer, 0, nd.length);
            this.mReadLen = nd.length;
        } else {
            Arrays.fill(this.mReadBuffer, (byte)0);
            this.mReadLen = 0;
        }
    }
}
