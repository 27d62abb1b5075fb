package com.belderix.locklib.notification;

/**
 * Receives one value: a notification, a reply or a state code.
 */
public interface Callback<T> {
    void call(T value);
}
