package com.belderix.mx_lib_utils.util.util;

public class BinaryConversionUtil {

    /**
     * 10进制转2进制，并且左侧补0至24位
     * @param number    要转的数字
     * @return  得到补齐的24位二进制
     */
    public static StringBuilder toBinary24String(int number) {
        // Negative numbers give all 32 bits of two's complement, so the result is then longer than
        // 24 characters and never cut down.
        String binaryString = Integer.toBinaryString(number);
        StringBuilder binary24 = new StringBuilder();
        // Padding only adds zeros; input longer than 24 bits comes back at its full length.
        if (binaryString.length() < 24) {
            for (int i = 0; i < 24 - binaryString.length(); i++) {
                binary24.append("0");
            }
        }
        binary24.append(binaryString);
        return binary24;
    }

    /**
     * 10进制转2进制，并且左侧补0至32位
     * @param value 要转的数字
     * @return 得到补齐的32位二进制
     */
    public static StringBuilder toBinaryString(long value) {
        // A negative long yields 64 bits, which no padding changes; for example 5 gives 29 zeros
        // and then 101.
        String binaryString = Long.toBinaryString(value);
        StringBuilder binary32 = new StringBuilder();
        if (binaryString.length() < 32) {
            for (int i = 0; i < 32 - binaryString.length(); i++) {
                binary32.append("0");
            }
        }
        binary32.append(binaryString);
        return binary32;
    }

    /**
     * 将二进制字符串转换成整数
     * @param binaryStr 二进制字符串
     * @return 整数
     */
    public static long toValueOf(String binaryStr) {
        // Throws NumberFormatException on an empty string, characters other than 0 and 1, or a
        // value beyond the range of long.
        return Long.valueOf(binaryStr, 2);
    }

    /** The value in lower-case hexadecimal, without leading zeros (0x00ffffff gives "ffffff"). */
    public static String toHex(long value) {
        return Long.toHexString(value);
    }
}
