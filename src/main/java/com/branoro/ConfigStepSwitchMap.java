package com.branoro;

import com.branoro.iot.msmart.config.MSConfigStepName;

// Switch table over MSConfigStepName: ordinal -> case index
public final class ConfigStepSwitchMap {
    /**
     * Maps each step name's ordinal to a fixed switch case. Entries that stay 0 match no case.
     */
    public static final int[] $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName;

    static {
        // Each entry sits in its own try block, so a constant missing from the enum at run time
        // skips just that entry and does not fail the class load.
        $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName = new int[MSConfigStepName.values().length];
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.ENABLE_WIFI.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.CONNECT_ROUTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.CONNECT_DEVICE_AP.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.FIND_DEVICE_IN_AP.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.CONNECT_DEVICE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.WRITE_DEVICE_ID.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.GET_DEVICE_BASIC_INFO.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.GET_DEVICE_COMBINATION_INFO.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.WRITE_WIFI_CONFIGURATION.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.SWITCH_STA.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.RECONNECT_ROUTER.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.FIND_DEVICE_IN_ROUTER.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.FIND_DEVICE_IN_WAN.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
