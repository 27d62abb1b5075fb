package com.belderix.locklib.utils;

import java.util.UUID;

/**
 * The lock's GATT services and characteristics: commands are written to, and replies arrive on,
 * the aab1 characteristic; aab2 carries the notifications.
 */
public final class BleLockCharacteristics {
    public static final UUID LOCK_SERVICE_UUID_OLD = UUID.fromString("00000822-0000-1000-8000-00805f9b34fb");
    public static final UUID LOCK_SERVICE_UUID_NEW = UUID.fromString("00000922-0000-1000-8000-00805f9b34fb");
    public static final UUID COMMAND_UUID = UUID.fromString("0000aab1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFICATION_UUID = UUID.fromString("0000aab2-0000-1000-8000-00805f9b34fb");

    private BleLockCharacteristics() {
    }
}
