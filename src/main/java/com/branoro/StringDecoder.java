/*
 * Turns an encoded string back into text in three stages. It first AES-decrypts an embedded byte
 * array with key material from AesCore and uses the plaintext as the alphabet for a base64 decode
 * of the input. The decoded bytes are then split into 32-byte blocks, and each byte is moved to
 * the offset shiftOrder gives and adjusted by a rule tied to its position. Trailing zeros are
 * dropped before the bytes become a String, and nothing is cached, so every call repeats the
 * decryption.
 */
package com.branoro;

public final class StringDecoder {

    /**
     * Destination offset inside a 32-byte block for each source position; decode indexes it with 0
     * to 31, so it needs 32 entries, and only a permutation of 0 to 31 fills every slot.
     */
    public static int[] shiftOrder = {

    };

    public static String decode(String input) {
        byte[] keyBytes = "".getBytes();
        // decode reads core.roundKeys[0] through [10] and core.invSBox, so AesCore must supply
        // eleven round keys, the AES-128 schedule.
        AesCore core = new AesCore(keyBytes);
        byte[] data = (byte[]) new byte[]{}.clone();
        int dataLength = data.length;

        // AES block decryption of the embedded alphabet
        for (int offset = 0; offset < dataLength; offset += 16) {
            // The state is loaded column by column, the AES block layout: byte offset+4*col+row
            // goes to state[row][col], so bytes 0-3 fill column 0. A data length that is not a
            // multiple of 16 would index past the array in the last block.
            int[][] state = new int[4][4];
            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 4; col++) {
                    state[row][col] = data[(col << 2) + offset + row] & 0xff;
                }
            }
            // The round keys are applied in reverse: the last one first, then rounds 9 down to 0,
            // each doing inverse ShiftRows, inverse SubBytes and AddRoundKey, with inverse
            // MixColumns on every round except 0.
            AesCore.addRoundKey(state, core.roundKeys[10]);
            for (int round = 9; round >= 0; round--) {
                // inverse shift rows
                int[] shifted = new int[4];
                for (int row = 1; row < 4; row++) {
                    for (int col = 0; col < 4; col++) {
                        // Row r rotates right by r, so row 1 holding a,b,c,d becomes d,a,b,c; row
                        // 0 is left alone.
                        shifted[col] = state[row][(col - row + 4) % 4];
                    }
                    for (int col = 0; col < 4; col++) {
                        state[row][col] = shifted[col];
                    }
                }
                // inverse substitution
                for (int row = 0; row < 4; row++) {
                    for (int col = 0; col < 4; col++) {
                        int[] stateRow = state[row];
                        stateRow[col] = core.invSBox[stateRow[col]];
                    }
                }
                AesCore.addRoundKey(state, core.roundKeys[round]);
                if (round != 0) {
                    // inverse mix columns
                    int[] column = new int[4];
                    for (int col = 0; col < 4; col++) {
                        for (int row = 0; row < 4; row++) {
                            column[row] = state[row][col];
                        }
                        for (int row = 0; row < 4; row++) {
                            // Each output byte is a GF(2^8) dot product with a rotated row of the
                            // inverse MixColumns matrix 14, 11, 13, 9; for row 0 this is 14·c0 ^
                            // 11·c1 ^ 13·c2 ^ 9·c3.
                            state[row][col] = (AesCore.gfMultiply(14, column[row])
                                    ^ AesCore.gfMultiply(11, column[(row + 1) % 4])
                                    ^ AesCore.gfMultiply(13, column[(row + 2) % 4])
                                    ^ AesCore.gfMultiply(9, column[(row + 3) % 4])) & 0xff;
                        }
                    }
                }
            }
            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 4; col++) {
                    // Written back in the same column order, so data is decrypted in place.
                    data[(col << 2) + offset + row] = (byte) state[row][col];
                }
            }
        }

        // strip trailing zero padding
        int end;
        // The scan stops at index 0, so the first byte is kept even when it is zero.
        for (end = data.length - 1; end > 0 && data[end] == 0; end--) {}
        int plainLength = end + 1;
        byte[] plain = new byte[plainLength];
        System.arraycopy(data, 0, plain, 0, plainLength);
        char[] alphabet = new String(plain).toCharArray();
        Base64Table table = new Base64Table();
        // The decrypted text becomes the alphabet of a new table, whose decodeTable is then read
        // at the codes of accepted characters.
        table.setAlphabet(alphabet);

        // base64 decoding with the custom alphabet
        char[] quad = new char[4];
        // Upper bound on the output: three bytes per four characters plus three spare, so 8
        // characters leave room for 9; the excess is trimmed after the loop.
        int maxLength = input.length() / 4 * 3 + 3;
        byte[] decoded = new byte[maxLength];
        int outPos = 0;
        int quadPos = 0;
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            // Only '=' and ASCII characters whose table entry is not 127 are kept, and all others
            // are skipped; decodeTable needs at least 128 entries because any code below 0x80
            // indexes it.
            if (ch == '=' || ch < '\u0080' && table.decodeTable[ch] != 127) {
                int next = quadPos + 1;
                quad[quadPos] = ch;
                if (next == 4) {
                    char fourth = quad[3];
                    int written = 2;
                    int count;
                    // Padding sets the byte count: no '=' gives 3, '=' in the fourth slot gives 2,
                    // and '=' in the third slot gives 1 whatever the fourth slot holds.
                    if (fourth == '=') {
                        count = 2;
                    } else {
                        count = 3;
                    }
                    char third = quad[2];
                    if (third == '=') {
                        count = 1;
                    }
                    byte[] lookup = table.decodeTable;
                    byte b1 = lookup[quad[0]];
                    byte b2 = lookup[quad[1]];
                    byte b3 = lookup[third];
                    byte b4 = lookup[fourth];
                    if (count != 2) {
                        if (count != 3) {
                            decoded[outPos] = (byte) (b1 << 2 & 0xfc | b2 >> 4 & 3);
                            written = 1;
                        } else {
                            // Four 6-bit values pack into three bytes: the values 19, 22, 5 and 46
                            // give 77, 97 and 110.
                            decoded[outPos] = (byte) (b1 << 2 & 0xfc | b2 >> 4 & 3);
                            decoded[outPos + 1] = (byte) (b2 << 4 & 0xf0 | b3 >> 2 & 0xf);
                            decoded[outPos + 2] = (byte) (b4 & 0x3f | b3 << 6 & 0xc0);
                            written = 3;
                        }
                    } else {
                        decoded[outPos] = (byte) (b1 << 2 & 0xfc | b2 >> 4 & 3);
                        decoded[outPos + 1] = (byte) (b2 << 4 & 0xf0 | b3 >> 2 & 0xf);
                    }
                    outPos += written;
                    quadPos = 0;
                } else {
                    quadPos = next;
                }
            }
        }
        // Characters that never complete a group of four write nothing, because bytes are only
        // written when a group fills.
        if (outPos != maxLength) {
            byte[] trimmed = new byte[outPos];
            System.arraycopy(decoded, 0, trimmed, 0, outPos);
            decoded = trimmed;
        }

        // undo the per-32-byte-block scrambling
        int paddedLength = (int) Math.ceil(decoded.length / 32.0) * 32;
        byte[] padded = new byte[paddedLength];
        System.arraycopy(decoded, 0, padded, 0, decoded.length);
        byte[] result = new byte[paddedLength];
        for (int i = 0; i < paddedLength; i++) {
            int blockStart = i / 32 * 32;
            int position = i % 32;
            // Even positions are copied unchanged; positions 1, 5, 9 and so on XOR with their own
            // number; 3, 11, 19 and 27 add it; 7, 15 and 31 subtract it; position 23 subtracts 29,
            // not 23. Arithmetic wraps within a byte, so 0xFE at position 3 becomes 0x01.
            switch (position) {
                case 0:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 1:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] & 255 ^ 1);
                    break;
                case 2:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 3:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] + 3);
                    break;
                case 4:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 5:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] & 255 ^ 5);
                    break;
                case 6:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 7:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] - 7);
                    break;
                case 8:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 9:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] & 255 ^ 9);
                    break;
                case 10:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 11:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] + 11);
                    break;
                case 12:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 13:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] & 255 ^ 13);
                    break;
                case 14:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 15:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] - 15);
                    break;
                case 16:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 17:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] & 255 ^ 17);
                    break;
                case 18:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 19:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] + 19);
                    break;
                case 20:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 21:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] & 255 ^ 21);
                    break;
                case 22:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 23:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] - 29);
                    break;
                case 24:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 25:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] & 255 ^ 25);
                    break;
                case 26:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 27:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] + 27);
                    break;
                case 28:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 29:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] & 255 ^ 29);
                    break;
                case 30:
                    result[blockStart + shiftOrder[position]] = padded[i];
                    break;
                case 31:
                    result[blockStart + shiftOrder[position]] = (byte) (padded[i] - 31);
                    break;
                default:
                    break;
            }
        }

        int last;
        // Strips every trailing zero, both the block padding and any zero bytes the text itself
        // ended with; unlike the earlier strip, this one can leave an empty array.
        for (last = paddedLength - 1; last >= 0 && result[last] == 0; last--) {}
        int resultLength = last + 1;
        byte[] resultBytes = new byte[resultLength];
        System.arraycopy(result, 0, resultBytes, 0, resultLength);
        // The bytes are decoded with the platform default charset.
        return new String(resultBytes);
    }

}
