/*
 * Carries one received datagram's bytes, its 16-byte UDP ID when the packet is framed, and whether
 * it arrived in legacy form.
 */
package com.branoro;

public final class ParsedPacket {
    public byte[] data;
    public byte[] udpId;
    public boolean legacy = false;

    public ParsedPacket() {
    }
}
