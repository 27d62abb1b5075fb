/*
 * Holds the two-byte prefix that UdpReceiver checks at the start of framed packets.
 */
package com.branoro;

public final class MagicHeader {
    public static byte[] header = new byte[]{-125, 112};
}
