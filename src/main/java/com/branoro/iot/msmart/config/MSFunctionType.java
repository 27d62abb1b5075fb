/*
 * Two function kinds, each carrying a one-byte code, 0x01 and 0x02.
 */
package com.branoro.iot.msmart.config;

/**
 * 设备功能，内销海外区分主要标识
 *
 *  
 */
public enum MSFunctionType {
    INTERNEL ( 0x01 ),
    OVERSEAS ( 0x02 );
    MSFunctionType (int value) {
        this.value = (byte) value;
    }

    public byte value;
}
