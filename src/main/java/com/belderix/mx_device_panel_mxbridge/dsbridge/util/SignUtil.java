/*
 * Signing helpers. hmac_sha1 computes an HMAC-SHA1 and returns it Base64-encoded, and toHexString
 * turns raw bytes into uppercase hexadecimal text. The two methods do not call each other.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.util;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtil {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String hmac_sha1(String token, String requestID) {
        String result = "";
        try {
            String accessKeyId = token;
            // The token text, as UTF-8 bytes, becomes the HMAC key.
            byte[] secretBytes = accessKeyId.getBytes("UTF-8");//注意编码是UTF8
            // 生成一个sha1签名算法的密钥
            SecretKeySpec key2 = new SecretKeySpec(secretBytes, "HmacSHA1");
            Mac mac2 = Mac.getInstance("HmacSHA1");
            mac2.init(key2);
            String accessSecret = requestID;
            // requestID, as UTF-8 bytes, is the message being signed.
            byte[] b = mac2.doFinal(accessSecret.getBytes("UTF-8"));
            // Base64.DEFAULT adds a trailing line break to the encoded output.
            result = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            // Any failure, including a null argument, is printed and leaves result empty.
            e.printStackTrace();
        }
        return result;
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // The high nibble comes first, so byte 0xA7 gives 'A' then '7'. Masking before the
            // shift removes sign extension, so -1 gives "FF".
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

}
