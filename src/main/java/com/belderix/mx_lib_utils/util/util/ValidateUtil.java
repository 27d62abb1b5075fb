/*
 * Checks user-entered names against allowed character sets with regular expressions; the private
 * constructor leaves only the static methods for use.
 */
package com.belderix.mx_lib_utils.util.util;

import java.util.regex.Pattern;

public class ValidateUtil {
    private ValidateUtil() {
    }

    public static boolean isDeviceName(String name) {
        // Accepts one or more CJK ideographs, ASCII letters, digits, '-', '_', '/' or whitespace;
        // an empty name fails.
        String regex = "^[\u4e00-\u9fa5A-Za-z0-9-_/\\s]+$";
        return isMatches(name, regex);
    }

    private static boolean isMatches(String name, String exp) {
        return Pattern.compile(exp)
                .matcher(name)
                .matches();
    }

    /***
     * 昵称验证
     */
    public static boolean validToiletNickName(String nickName) {
        // Stricter than isDeviceName: it allows no spaces or punctuation.
        String exp = "^[\u4e00-\u9fa5A-Za-z0-9]+$";
        return isMatches(nickName, exp);
    }
}
