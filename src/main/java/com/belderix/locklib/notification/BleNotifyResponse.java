/*
 * Callback for one notification, given the service UUID, characteristic UUID and payload.
 */
package com.belderix.locklib.notification;

import java.util.UUID;

import no.nordicsemi.android.ble.data.Data;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, Data data);
}
