/*
 * Holds two constants: a success code of 200 and an airplane-mode intent action string.
 */
package com.belderix.mx_lib_utils.util.util;

public class PhilipsConstant {
    /**
     * 成功标示
     */
    public static final int SUCEESS = 200;
    /**
     * 飞行模式
     */
    public static final String ACTION_AIRPLANE_MODE_CHANGED = "philips.intent.action.AIRPLANE_MODE";
}
