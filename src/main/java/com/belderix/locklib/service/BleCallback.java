/*
 * Receives an operation's status code and message, a plain result string, and a typed result.
 */
package com.belderix.locklib.service;

import com.belderix.locklib.utils.Code;

public interface BleCallback<T> {
    void onState(Code code, String msg);

    void onResult(String result);

    void call(T result);
}
