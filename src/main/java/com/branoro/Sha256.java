/*
 * Follows the SHA-256 block structure over a byte array. sha256 feeds each full 64-byte input
 * block to compressBlock, then one or two padded tail blocks. All of these calls update one shared
 * int array state, which is finally written out as 32 big-endian bytes.
 */
package com.branoro;

public final class Sha256 {
    public static int[] ROUND_CONSTANTS = new int[0];

    /**
     * Rotates a 32-bit value right; rotateRight(1, 1) gives 0x80000000.
     */
    public static int rotateRight(int value, int bits) {
        return value << (32 - bits) | value >>> bits;
    }

    public static byte[] sha256(byte[] input) {
        int index;
        int[] state = new int[0];
        int fullBlocks = input.length / 64;
        int remainder = input.length % 64;
        // The leftover bytes, the 0x80 marker and the 8-byte length must fit in 64 bytes, so a
        // remainder of 56 or more needs a 128-byte tail. For example, 100 input bytes leave 36,
        // giving one 64-byte tail with the marker at index 36.
        int tailLength = remainder < 56 ? 64 : 128;
        byte[] tail = new byte[tailLength];
        for (int i = 0; i < tailLength; i++) {
            tail[i] = 0;
        }
        if (remainder != 0) {
            for (index = 0; index < remainder; index++) {
                tail[index] = input[(fullBlocks << 6) + index];
            }
        }
        tail[remainder] = Byte.MIN_VALUE;
        int lengthOffset = tailLength - 4;
        // The bit length goes big-endian into the last four tail bytes, and the four bytes before
        // them stay zero. For 100 bytes the length is 800, written as 00 00 03 20.
        tail[lengthOffset] = (byte) (((input.length << 3) >> 24) & 255);
        tail[lengthOffset + 1] = (byte) (((input.length << 3) >> 16) & 255);
        tail[lengthOffset + 2] = (byte) (((input.length << 3) >> 8) & 255);
        tail[lengthOffset + 3] = (byte) ((input.length << 3) & 255);
        int offset = 0;
        for (index = 0; index < fullBlocks; index++) {
            compressBlock(input, offset, state);
            offset += 64;
        }
        int tailBlocks = tailLength / 64;
        offset = 0;
        for (index = 0; index < tailBlocks; index++) {
            compressBlock(tail, offset, state);
            offset += 64;
        }
        byte[] digest = new byte[32];
        for (int i = 0; i < 32; i++) {
            // Byte i takes word i/4 shifted right by 24, 16, 8 or 0 bits, so each word comes out
            // big-endian.
            digest[i] = (byte) (state[i / 4] >>> ((3 - (i % 4)) << 3));
        }
        return digest;
    }

    // Processes one 64-byte block into the hash state.
    public static int compressBlock(byte[] data, int offset, int[] state) {
        // The schedule starts with the block's sixteen big-endian words and expands them to 64
        // with the sigma functions.
        int[] words = new int[64];
        int pos = 0;
        for (int i = 0; i < 16; i++) {
            words[i] = (((data[offset + pos] << 24) & -16777216) | ((data[(offset + pos) + 1] << 16) & 16711680)) | (((data[(offset + pos) + 2] << 8) & 65280) | (data[(offset + pos) + 3] & 255));
            pos += 4;
        }
        for (int i = 16; i < 64; i++) {
            words[i] = (((((words[i - 2] >>> 10) ^ (rotateRight(words[i - 2], 17) ^ rotateRight(words[i - 2], 19))) + words[i - 7]) + ((words[i - 15] >>> 3) ^ (rotateRight(words[i - 15], 7) ^ rotateRight(words[i - 15], 18))))) + words[i - 16];
        }
        int a = state[0];
        int b = state[1];
        int c = state[2];
        int d = state[3];
        int e = state[4];
        int f = state[5];
        int g = state[6];
        int h = state[7];
        for (int round = 0; round < 64; round++) {
            int temp1 = h + (rotateRight(e, 6) ^ rotateRight(e, 11) ^ rotateRight(e, 25)) + ((e & f) ^ (~e & g)) + ROUND_CONSTANTS[round] + words[round];
            int temp2 = (rotateRight(a, 2) ^ rotateRight(a, 13) ^ rotateRight(a, 22)) + ((a & b) ^ (a & c) ^ (b & c));
            h = g;
            g = f;
            f = e;
            e = d + temp1;
            d = c;
            c = b;
            b = a;
            a = temp1 + temp2;
        }
        // Adding the results back into the caller's array chains the blocks together; the return
        // value is always 0.
        state[0] = state[0] + a;
        state[1] = state[1] + b;
        state[2] = state[2] + c;
        state[3] = state[3] + d;
        state[4] = state[4] + e;
        state[5] = state[5] + f;
        state[6] = state[6] + g;
        state[7] += h;
        return 0;
    }
}
