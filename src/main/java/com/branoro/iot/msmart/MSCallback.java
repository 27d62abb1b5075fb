/*
 * Callback with no result: onComplete signals completion and the inherited onError carries an
 * MSErrorMessage.
 */
package com.branoro.iot.msmart;

public interface MSCallback extends MSErrorCallback {
    void onComplete();
}
