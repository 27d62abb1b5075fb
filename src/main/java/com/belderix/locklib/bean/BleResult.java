/*
 * Serializable envelope holding a BleData payload next to a type string, with nothing validated.
 */
package com.belderix.locklib.bean;

import java.io.Serializable;

public class BleResult implements Serializable {
    /**
     * Stays null until setData is called.
     */
    private BleData data;
    private String type;

    public BleData getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setData(BleData data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }
}
