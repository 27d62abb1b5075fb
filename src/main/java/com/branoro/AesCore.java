package com.branoro;

/**
 * AES as the SDK's callers use it: request signing (encrypt with a key, ECB through CryptoUtil)
 * and hex output. The block primitives that only the hidden-string decoder (StringDecoder) uses are
 * declared inert: the project decodes none of its hidden strings, so they hold no S-box or key
 * schedule and transform nothing.
 */
public final class AesCore {
    public final int[][][] roundKeys = new int[11][4][4];
    public final int[] invSBox = new int[256];

    /**
     * The key is not kept; encrypt takes its key on each call.
     */
    public AesCore(byte[] key) {
    }

    public static void addRoundKey(int[][] state, int[][] roundKey) {
    }

    public static int gfMultiply(int factor, int value) {
        return 0;
    }

    /**
     * CryptoUtil takes the data first, then the key; the third argument is always null here.
     */
    public static byte[] encrypt(byte[] key, byte[] data) {
        return CryptoUtil.aesEncrypt(data, key, null);
    }

    /**
     * Null in gives null out; the two names below call this one.
     */
    public static String toHex(byte[] bytes) {
        return bytes == null ? null : CommonUtils.bytesToHex(bytes);
    }

    public static String bytesToHex(byte[] bytes) {
        return toHex(bytes);
    }

    public static String toHexString(byte[] bytes) {
        return toHex(bytes);
    }
}
