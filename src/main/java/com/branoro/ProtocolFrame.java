package com.branoro;

import java.util.Random;

/**
 * One frame of the appliance's serial protocol (starts with 0xAA) as the SDK builds it (query A0)
 * and reads it (sub-command answers): header, length, type, sequence, flag, payload, checksum.
 */
public final class ProtocolFrame {
    /**
     * One unseeded Random is shared by all frames, so its values differ on each run.
     */
    public static final Random random = new Random();
    public byte header;
    public byte magic;
    /**
     * A signed byte: lengths above 127 read as negative unless masked with 0xFF.
     */
    public byte length;
    public byte type;
    public byte version;
    public byte xorCheck;
    public byte encryption;
    public byte hashFlag;
    public byte sequence;
    public byte reserved1;
    public byte reserved2;
    public byte commandCode;
    public byte sessionId;
    public byte flag;
    public byte timestamp;
    public byte checksum;
    public byte[] payload;
    public byte[] raw;
    public byte[] frame;
}
