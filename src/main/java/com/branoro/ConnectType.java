/*
 * Lists connection kinds, each carrying a fixed integer code in type.
 */
package com.branoro;

public enum ConnectType {
    WIFI(0),
    BLEWIFI(1),
    BLE(2),
    LOCAL(3),
    TYPE_QRCODE(4),
    WIREDBLE(5);

    public int type;

    ConnectType(int type) {
        this.type = type;
    }
}
