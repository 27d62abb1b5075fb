package com.belderix.locklib.utils;

/**
 * CRC-8 (polynomial x^8 + x^2 + x + 1, initial value 0) over a frame's payload.
 */
public final class CRC8 {
    private CRC8() {
    }

    public static byte calcCrc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xff : (crc << 1) & 0xff;
            }
        }
        return (byte) crc;
    }
}
