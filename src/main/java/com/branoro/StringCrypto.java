/*
 * Derives AES keys and IVs from passphrases and runs CryptoUtil's AES on strings whose ciphertext
 * is carried as hex text. shortKey cuts a digest-based string to 16 characters to serve as the
 * key. When isOverseasObmMode is set, the key comes from sha256HexLower, and an IV is taken from
 * characters 16 to 31 of that same result; otherwise the IV is null. decryptHex, decryptHexWithIv
 * and encryptHex return null on empty input or on any exception instead of throwing.
 */
package com.branoro;

public final class StringCrypto {
    public static final int ZERO = 0;

    /**
     * Null or empty input is returned as is, and a null digest from CryptoUtil.digest gives null.
     */
    public static String sha256Hex(String inputText) {
        if (inputText != null && inputText.length() > 0) {
            byte[] digestData = CryptoUtil.digest(inputText.getBytes());
            if (digestData == null) {
                inputText = null;
            } else {
                StringBuilder resultBuilder = new StringBuilder(digestData.length * 2);
                for (byte btDigest : digestData) {
                    int high = (btDigest >> 4) & 0xF;
                    int low = btDigest & 0xF;
                    resultBuilder.append(String.format("", "0123456789abcdef".charAt(high), "0123456789abcdef".charAt(low)));
                }
                inputText = resultBuilder.toString();
            }
        }
        return inputText;
    }

    /**
     * Unlike sha256Hex, it has no empty-input guard and hashes with CryptoUtil.sha256; the result
     * is lower-cased.
     */
    public static String sha256HexLower(String inputText) {
        byte[] digestData = CryptoUtil.sha256(inputText.getBytes());
        String hexResult = null;
        if (digestData != null) {
            StringBuilder resultBuilder = new StringBuilder(digestData.length * 2);
            for (byte btDigest : digestData) {
                int high = (btDigest >> 4) & 0xF;
                int low = btDigest & 0xF;
                resultBuilder.append(String.format("", "0123456789abcdef".charAt(high), "0123456789abcdef".charAt(low)));
            }
            hexResult = resultBuilder.toString();
        }
        return hexResult.toLowerCase();
    }

    public static String decryptHex(String hexCipherText, String key) {
        String plainText = null;
        String cipherKey;
        String ivSource;
        try {
            // Both the ciphertext and the key must be non-empty, or null is returned before any
            // key derivation.
            if (!(isNotEmpty(hexCipherText) && isNotEmpty(key))) {
                return null;
            }
            cipherKey = shortKey(key);
            if (GlobalConfig.getInstance().isOverseasObmMode()) {
                // In this mode shortKey uses characters 0 to 15 of the same sha256HexLower result,
                // so the key and IV are adjacent 16-character slices.
                String lowerHex = sha256HexLower(key);
                if (lowerHex != null) {
                    ivSource = lowerHex.substring(16, 32);
                } else {
                    ivSource = null;
                }
            } else {
                ivSource = null;
            }
            if (!isNotEmpty(cipherKey)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            if (hexCipherText == null) {
                return null;
            }
            // Each pair of characters becomes one byte, e.g. "0aff" gives 0x0A and 0xFF. An odd
            // final character is dropped by the division, and a bad pair stops decoding, leaving
            // the remaining bytes zero.
            byte[] cipherBytes = new byte[(hexCipherText.length() / 2)];
            int index = 0;
            while (index < cipherBytes.length) {
                try {
                    cipherBytes[index] = Integer.valueOf(hexCipherText.substring(index * 2, (index * 2) + 2), 16).byteValue();
                    index++;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    break;
                }
            }
            // Any exception from decoding or decryption is swallowed, leaving plainText null.
            byte[] plainBytes = CryptoUtil.aesDecrypt(cipherBytes, cipherKey.getBytes(),
                    ivSource == null ? null : ivSource.getBytes());
            if (plainBytes != null) {
                plainText = new String(plainBytes, "UTF-8");
            }
        } catch (Exception e2) {
        }
        return plainText;
    }

    /** The counterpart of decryptHex: same key and IV derived from the key. */
    public static String encrypt(String plainText, String key) {
        // isNotEmpty(key) guards sha256HexLower here; when no IV is derived, encryptHex passes a
        // null IV to CryptoUtil.
        String lowerHex = GlobalConfig.isOverseasObmMode() && isNotEmpty(key) ? sha256HexLower(key) : null;
        return encryptHex(plainText, shortKey(key), lowerHex == null ? null : lowerHex.substring(16, 32));
    }

    /**
     * Uses the key bytes directly, without shortKey, along with the caller's IV; hex decoding
     * follows the same rules as in decryptHex.
     */
    public static String decryptHexWithIv(String hexCipherText, String key, String ivText) {
        try {
            if (!isNotEmpty(hexCipherText)) {
                return null;
            }
            if (!isNotEmpty(key)) {
                return null;
            }
            if (hexCipherText == null) {
                return null;
            }
            byte[] cipherBytes = new byte[(hexCipherText.length() / 2)];
            int index = 0;
            while (index < cipherBytes.length) {
                try {
                    cipherBytes[index] = Integer.valueOf(hexCipherText.substring(index * 2, (index * 2) + 2), 16).byteValue();
                    index++;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    break;
                }
            }
            byte[] plainBytes = CryptoUtil.aesDecrypt(cipherBytes, key.getBytes(),
                    ivText == null ? null : ivText.getBytes());
            if (plainBytes != null) {
                return new String(plainBytes, "UTF-8");
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    public static String encryptHex(String plainText, String key, String ivText) {
        try {
            if (!isNotEmpty(plainText)) {
                return null;
            }
            if (!isNotEmpty(key)) {
                return null;
            }
            // The plaintext is encoded as UTF-8, while the key and IV use the platform default
            // charset through getBytes().
            byte[] cipherBytes = CryptoUtil.aesEncrypt(plainText.getBytes("UTF-8"), key.getBytes(),
                    ivText == null ? null : ivText.getBytes());
            if (cipherBytes == null) {
                return null;
            }
            StringBuilder hexBuilder = new StringBuilder(cipherBytes.length * 2);
            for (byte cipherByte : cipherBytes) {
                hexBuilder.append(String.format("", "0123456789abcdef".charAt((cipherByte >> 4) & 15), "0123456789abcdef".charAt(cipherByte & 15)));
            }
            return hexBuilder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the first 16 characters of a digest-derived string. Outside isOverseasObmMode, a
     * null source returns null.
     */
    public static String shortKey(String source) {
        if (GlobalConfig.getInstance().isOverseasObmMode()) {
            source = sha256HexLower(source);
        } else if (source != null && source.length() > 0) {
            byte[] digestData = CryptoUtil.digest(source.getBytes());
            if (digestData == null) {
                source = null;
            } else {
                StringBuilder resultBuilder = new StringBuilder(digestData.length * 2);
                for (byte btDigest : digestData) {
                    int high = (btDigest >> 4) & 15;
                    int low = btDigest & 15;
                    resultBuilder.append(String.format("", "0123456789abcdef".charAt(high), "0123456789abcdef".charAt(low)));
                }
                source = resultBuilder.toString();
            }
        }
        if (source != null) {
            return source.substring(ZERO, 16);
        }
        return null;
    }

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
