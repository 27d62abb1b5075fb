/*
 * Converts between bytes and lowercase two-digit hex text, and slices or joins byte arrays for
 * frame building; hexStringToBytes reverses bytesToHexString.
 */
package com.belderix.locklib.utils;

import java.util.Arrays;

/**
 * Hex text and byte array helpers for the BLE frames.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static String byteToHexString(byte b) {
        // Masking to 0..255 keeps a negative byte at two digits: (byte) -1 gives "ff" rather than
        // "ffffffff".
        return String.format("%02x", b & 0xff);
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            // Null gives an empty string instead of an exception.
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(byteToHexString(b));
        }
        return sb.toString();
    }

    /**
     * Spaces are ignored; an odd count of digits gets a leading zero.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        String s = hex.replace(" ", "");
        if (s.length() % 2 == 1) {
            // For example, "abc" becomes "0abc", which gives the bytes 0x0a and 0xbc.
            s = "0" + s;
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // A character that is not hex makes parseInt throw NumberFormatException; values above
            // 0x7f wrap to negative bytes.
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static String hexToAscii(String hex) {
        // The bytes are decoded with the platform's default charset.
        return new String(hexStringToBytes(hex));
    }

    public static byte[] subByte(byte[] bytes, int offset, int length) {
        // A range that runs past the end is padded with zero bytes instead of failing; a negative
        // length throws.
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }

    public static byte[] byteMerger(byte[] first, byte[] second) {
        // Copies first into a larger array, then places second right after it.
        byte[] out = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }
}
