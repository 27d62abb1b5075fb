/*
 * Routes BLE notifications to registered callbacks. mNotify accepts only the two listed service
 * UUIDs and passes the characteristic, payload and service string to dispatch. There the payload
 * is wrapped in a BleLockNotify, and only characteristic aab1 is forwarded on to the callbacks
 * kept under key "1". mCharacterObserverMap, keyed by characteristic UUID and then by index, is
 * the shared state between registration and delivery.
 */
package com.belderix.locklib.notification;

import android.util.Log;

import com.pellerel.mylibra.utils.LogUtils;
import com.belderix.locklib.utils.ByteUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import no.nordicsemi.android.ble.data.Data;

public class BleLockNotifyDispatcher {

    private final String TAG = "BleLockNotifyDispatcher";

    /**
     * Outer keys are characteristic UUID strings, inner keys are index strings, each mapping to
     * its callback list.
     */
    private Map<String, Map<String, List<Callback<BleLockNotify>>>> mCharacterObserverMap = new ConcurrentHashMap<>();

    public BleNotifyResponse mNotify = (service, character, data) -> {
        Log.i(TAG, "service " + getShortUUID(service) + " character " + getShortUUID(character) + " receive notify : " + ByteUtil.bytesToHexString(data.getValue()));

        // Compares full UUID strings, so case and format must match UUID.toString output.
        if ("00000922-0000-1000-8000-00805f9b34fb".equals(service.toString()) || "00000822-0000-1000-8000-00805f9b34fb".equals(service.toString())) {
            dispatch(character, data, service.toString());
        } else {
            Log.i(TAG, "unknown notification");
        }
    };

    /**
     * Only these two characteristics are pre-registered; addObserver or removeObserver with any
     * other UUID gets a null inner map and throws NullPointerException.
     */
    public BleLockNotifyDispatcher() {
        mCharacterObserverMap.put("0000aab1-0000-1000-8000-00805f9b34fb", new HashMap<>());
        mCharacterObserverMap.put("0000aab2-0000-1000-8000-00805f9b34fb", new HashMap<>());
    }

    public void addObserver(UUID uuid, String charIndex, Callback<BleLockNotify> ob) {
        Log.e("===>", uuid.toString());
        Map<String, List<Callback<BleLockNotify>>> characterObservers = mCharacterObserverMap.get(uuid.toString());
        List<Callback<BleLockNotify>> tmpObservers = characterObservers.get(charIndex);
        if (tmpObservers == null) {
            // The copy-on-write list lets a callback remove itself while dispatch iterates,
            // without a ConcurrentModificationException.
            tmpObservers = new CopyOnWriteArrayList<>();
            characterObservers.put(charIndex, tmpObservers);
        }
        // Clearing first keeps at most one callback per characteristic and index, so a new
        // registration replaces the old one.
        tmpObservers.clear();
        tmpObservers.add(ob);
    }

    public void removeObserver(UUID uuid, String charIndex, Callback<BleLockNotify> ob) {
        Map<String, List<Callback<BleLockNotify>>> characterObservers = mCharacterObserverMap.get(uuid.toString());
        List<Callback<BleLockNotify>> tmpObservers = characterObservers.get(charIndex);
        if (tmpObservers != null) {
            tmpObservers.remove(ob);
        }
    }

    public void disableCharacterNotify() {

    }

    /**
     * Returns the first eight characters, for example "0000aab1" for the aab1 characteristic.
     */
    protected String getShortUUID(UUID uuid) {
        return uuid.toString().substring(0, 8);
    }

    /**
     * The third argument, here the service UUID string, becomes the notify's uuid; uuid itself is
     * the characteristic.
     */
    public void dispatch(UUID uuid, Data data, String cmdCode) {
        Log.e("dispatch====>uuid",uuid.toString());
        BleLockNotify notify = BleLockNotify.fromLengthBytess(data,cmdCode);
        Log.e("dispatch====>data",ByteUtil.bytesToHexString(notify.getByteResult().getValue()));
        switch (uuid.toString()) {
            case "0000aab1-0000-1000-8000-00805f9b34fb":
                LogUtils.INSTANCE.debugInfo("分发蓝牙notify");
                dispatch(uuid, notify);
                break;

            default:
                Log.i(TAG, "unknown notification");
                break;
        }
    }

    protected void dispatch(UUID uuid, BleLockNotify notify) {
        Map<String, List<Callback<BleLockNotify>>> observers = mCharacterObserverMap.get(uuid.toString());
        // Only the list under index "1" is read, so callbacks added under other indexes are not
        // called here.
        List<Callback<BleLockNotify>> tmpObservers = observers.get("1");
        if (tmpObservers == null) {
            return;
        }
        for (Callback<BleLockNotify> ob : tmpObservers) {
            ob.call(notify);
        }
    }
}
