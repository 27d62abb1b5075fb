/*
 * Variant of the BLE parameters that keeps the serial number in its own sn2 field and adds
 * bind-state and random-code-support flags.
 */
package com.branoro.iot.msmart.config.ble.params;

public class MSBleRouterParams extends MSDeviceBleConfigParams {
    public String sn2;
    public boolean supportRandomCode;
    public boolean hasBind;

    /**
     * Writes sn2, not the inherited sn field, so code reading sn directly sees null while getSn
     * returns this value.
     */
    @Override
    public MSBleRouterParams setSn(String sn) {
        this.sn2 = sn;
        return this;
    }

    @Override
    public String getSn() {
        return sn2;
    }


    public boolean isHasBind() {
        return hasBind;
    }

    public boolean isSupportRandomCode() {
        return supportRandomCode;
    }

    public MSBleRouterParams setHasBind(boolean hasBind) {
        this.hasBind = hasBind;
        return this;
    }

    public MSBleRouterParams setSupportRandomCode(boolean supportRandomCode) {
        this.supportRandomCode = supportRandomCode;
        return this;
    }
}
