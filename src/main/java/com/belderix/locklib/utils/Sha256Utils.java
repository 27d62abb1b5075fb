/*
 * Builds random strings of digits or hex characters, and SHA-256 hex digests of strings, with
 * bytes2Hex doing the byte-to-hex step.
 */
package com.belderix.locklib.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class Sha256Utils {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String bytes2Hex(byte[] src){
        String stmp="";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < src.length; n++)
        {
            // Masking with 0xFF turns negative bytes into 0–255; for example, -1 becomes "ff" and
            // 10 becomes "a", padded to "0a".
            stmp = (Integer.toHexString(src[n] & 0xFF));
            sb.append((stmp.length()==1)? "0"+stmp : stmp);
        }
        return sb.toString();
    }

    /**
     * Needs length of at least 2, because a shorter string can never hold two digits and the loop
     * would never end. With numberflag true every character is a digit, so one pass is enough; a
     * hex draw such as "A3BF" has only one digit and is drawn again.
     */
    public static String createRandom(boolean numberflag, int length){
        String retStr = "";
        boolean isHasTow = true;
        String strTable = numberflag ? "1234567890" : "1234567890ABCDEF";
        int len = strTable.length();
        // regenerate until the result contains at least two digits
        while (isHasTow) {
            retStr = "";
            int isHasTwoNum = 0;
            for (int i = 0; i < length; i++) {
                int intR = RANDOM.nextInt(len);
                char c = strTable.charAt(intR);
                if (('0' <= c) && (c <= '9')) {
                    isHasTwoNum++;
                }
                retStr += strTable.charAt(intR);
            }
            if (isHasTwoNum >= 2) {
                isHasTow = false;
            }
        }
        return retStr;
    }


    /**
     * Returns 64 lowercase hex characters, or null if SHA-256 is unavailable. Input is encoded
     * with the platform default charset, and null input throws.
     */
    public static String shaEncrypt(String input) {
        byte[] toBytes = input.getBytes();
        //指定签名算法
        MessageDigest sha256 = null;
        try {
            sha256 = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        //初始化算法
        sha256.update(toBytes);
        //字节转为十六进制文本
        String hexString = bytes2Hex(sha256.digest());
        return hexString;
    }

}
