/*
 * Thin static wrappers over the JCA: two methods hash a byte array with MessageDigest, and two run
 * AES with PKCS5 padding, choosing ECB when the IV is null and CBC otherwise. Failures come back
 * as null instead of exceptions, so callers must check every result for null.
 */
package com.branoro;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
    public static CryptoUtil INSTANCE = new CryptoUtil();

    /**
     * Returns null when no provider supports the requested algorithm name.
     */
    public static byte[] digest(byte[] input) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            md.update(input);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static byte[] sha256(byte[] input) {
        try {
            // A fresh MessageDigest per call means no state is shared between calls; a SHA-256
            // result is 32 bytes.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(input);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static byte[] aesEncrypt(byte[] data, byte[] key, byte[] iv) {
        byte[] enc = null;
        try {
            // The key must be 16, 24 or 32 bytes long; any other length fails at init, is caught
            // below and yields null.
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            if (iv == null) {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, spec);
                enc = cipher.doFinal(data);
            } else {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Output is padded to the next multiple of 16, with a whole extra block when the
                // input is already aligned: 20 bytes give 32, and 16 bytes also give 32.
                cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
                enc = cipher.doFinal(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enc;
    }

    public static byte[] aesDecrypt(byte[] data, byte[] key, byte[] iv) {
        byte[] dec = null;
        try {
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            if (iv == null) {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, spec);
                dec = cipher.doFinal(data);
            } else {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Key, IV and mode must match the aesEncrypt call; a wrong key usually raises
                // BadPaddingException, which is caught and leaves dec null.
                cipher.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(iv));
                dec = cipher.doFinal(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dec;
    }
}
