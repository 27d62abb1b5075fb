package com.belderix.locklib.notification;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import no.nordicsemi.android.ble.callback.profile.ProfileDataCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Abstract base for the Nordic library's profile data callback whose received-data handler does
 * nothing, so subclasses see payloads only if they override it.
 */
public abstract class NotificationDataCallback implements ProfileDataCallback {
    @Override
    public void onDataReceived(@NonNull BluetoothDevice device,
                               @NonNull Data data) {
    }
}
