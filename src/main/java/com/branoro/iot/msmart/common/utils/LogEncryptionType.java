/*
 * Two log-encryption choices, NONE and XLOG, with no data attached.
 */
package com.branoro.iot.msmart.common.utils;

public enum LogEncryptionType {
    NONE,
    XLOG
}
