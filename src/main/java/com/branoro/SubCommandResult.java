/*
 * Parses a framed payload and extracts a sub-command type and a 16-bit value into a new
 * SubCommandResult. The frame needs at least 11 bytes with -86 first. Header fields come from
 * fixed offsets, and the body runs from byte 10 up to the last byte, which is the checksum.
 */
package com.branoro;

import java.util.Random;

public class SubCommandResult extends DatagramParser {
    public byte type;
    public short value;

    @Override
    public final DatagramParser parse(WifiDatagram wifiDatagram) {
        byte[] data = wifiDatagram.payload;
        Random random = ProtocolFrame.random;
        ProtocolFrame protocolFrame = null;
        if (data != null && data.length >= 11 && -86 == data[0]) {
            protocolFrame = new ProtocolFrame();
            protocolFrame.magic = data[0];
            protocolFrame.version = data[1];
            protocolFrame.encryption = data[2];
            protocolFrame.hashFlag = data[3];
            protocolFrame.length = data[6];
            protocolFrame.commandCode = data[7];
            protocolFrame.sessionId = data[8];
            protocolFrame.timestamp = data[9];
            byte[] body = new byte[(data.length - 11)];
            System.arraycopy(data, 10, body, 0, data.length - 11);
            protocolFrame.payload = body;
            protocolFrame.checksum = data[data.length - 1];
            protocolFrame.raw = data;
        }
        if (protocolFrame == null) {
            return null;
        }
        data = protocolFrame.payload;
        // The body needs three bytes: byte 1 is the type, and bytes 2 and 3 form a little-endian
        // value, e.g. 0x34 then 0x12 gives 0x1234. A missing byte 3 counts as zero.
        if (data == null || data.length < 3) {
            return null;
        }
        SubCommandResult subCommandResult = new SubCommandResult();
        subCommandResult.type = data[1];
        byte low = data[2];
        byte high = 0;
        if (data.length > 3) {
            high = data[3];
        }
        subCommandResult.value = (short) ((short)(high << 8 & 65280) | (low & 255));
        return subCommandResult;
    }
}
