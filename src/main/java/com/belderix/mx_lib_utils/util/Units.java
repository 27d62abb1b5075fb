/*
 * Returns the current epoch time in milliseconds as a decimal string.
 */
package com.belderix.mx_lib_utils.util;

public class Units {
    /**
     * @return 获取当前时间戳
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}
