/*
 * Generic callback that delivers a typed result to onComplete and reports errors through the
 * inherited onError.
 */
package com.branoro.iot.msmart;

public interface MSDataCallback<T> extends MSErrorCallback {
    void onComplete(T data);
}
