/*
 * Builds a table once, at class initialization, that maps each MSConfigStepName ordinal to a fixed
 * case number from 1 to 13.
 */
package com.branoro;

import com.branoro.iot.msmart.config.MSConfigStepName;

// Switch table over MSConfigStepName: ordinal -> case index
public final class ConfigStepSwitchMap {
    /**
     * Sized to the enum's constant count at load time. Any ordinal without an entry keeps 0, such
     * as a constant not listed here.
     */
    public static final int[] CASE_BY_ORDINAL;

    static {
        CASE_BY_ORDINAL = new int[MSConfigStepName.values().length];
        // Each entry is guarded separately. If a listed constant is absent from the
        // MSConfigStepName loaded at run time, the NoSuchFieldError is caught, that slot stays 0,
        // and the remaining entries are still filled.
        try {
            CASE_BY_ORDINAL[MSConfigStepName.ENABLE_WIFI.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // For example, CONNECT_ROUTER maps to 2 whatever its ordinal is.
            CASE_BY_ORDINAL[MSConfigStepName.CONNECT_ROUTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASE_BY_ORDINAL[MSConfigStepName.CONNECT_DEVICE_AP.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASE_BY_ORDINAL[MSConfigStepName.FIND_DEVICE_IN_AP.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASE_BY_ORDINAL[MSConfigStepName.CONNECT_DEVICE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASE_BY_ORDINAL[MSConfigStepName.WRITE_DEVICE_ID.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASE_BY_ORDINAL[MSConfigStepName.GET_DEVICE_BASIC_INFO.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASE_BY_ORDINAL[MSConfigStepName.GET_DEVICE_COMBINATION_INFO.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASE_BY_ORDINAL[MSConfigStepName.WRITE_WIFI_CONFIGURATION.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASE_BY_ORDINAL[MSConfigStepName.SWITCH_STA.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASE_BY_ORDINAL[MSConfigStepName.RECONNECT_ROUTER.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASE_BY_ORDINAL[MSConfigStepName.FIND_DEVICE_IN_ROUTER.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            CASE_BY_ORDINAL[MSConfigStepName.FIND_DEVICE_IN_WAN.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
