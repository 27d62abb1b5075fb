/*
 * Serializable holder pairing a description text with an integer error code through plain getters
 * and setters.
 */
package com.belderix.locklib.bean;

import java.io.Serializable;

public class BleData implements Serializable {
    private String describe;
    /**
     * Reads as 0 until set.
     */
    private int error_code;

    public String getDescribe() {
        return describe;
    }

    public int getError_code() {
        return error_code;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }
}
