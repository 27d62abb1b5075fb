/*
 * Keeps each scanned device once in devices and publishes a filtered copy of it.
 * deviceDiscovered() records a result and tells the caller whether the visible list would change,
 * applyFilter() rebuilds and posts the filtered list, and clear() empties both. The two flags
 * given at construction decide what passes the filter.
 */
package com.belderix.locklib.serviceiml;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.belderix.locklib.entity.DiscoveredBluetoothDevice;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * The devices found by a scan; each device stands once and keeps its latest scan result.
 * Observers get the filtered list.
 */
public class DevicesLiveData extends LiveData<List<DiscoveredBluetoothDevice>> {
    /** Weaker signals than this count as far away. */
    private static final int FILTER_RSSI = -50;

    /**
     * Every device seen, whether it passes the filter or not; applyFilter draws from this list.
     */
    private final List<DiscoveredBluetoothDevice> devices = new ArrayList<>();
    /**
     * Null until the first applyFilter and again after clear(); while it is null, deviceDiscovered
     * reports every result as a change.
     */
    private List<DiscoveredBluetoothDevice> filteredDevices;
    private boolean filterUuidRequired;
    private boolean filterNearbyOnly;

    DevicesLiveData(boolean filterUuidRequired, boolean filterNearbyOnly) {
        this.filterUuidRequired = filterUuidRequired;
        this.filterNearbyOnly = filterNearbyOnly;
    }

    /**
     * Adds the device or updates it; returns whether the list shown changes.
     */
    synchronized boolean deviceDiscovered(@NonNull ScanResult result) {
        DiscoveredBluetoothDevice device = null;
        for (DiscoveredBluetoothDevice d : devices) {
            if (d.matches(result)) {
                device = d;
                break;
            }
        }
        if (device == null) {
            device = new DiscoveredBluetoothDevice(result);
            devices.add(device);
        } else {
            device.update(result);
        }
        // True when no filter has run yet, when the device is already shown (its data changed), or
        // when the new result passes. For example, with filterNearbyOnly a device not yet shown at
        // RSSI -70 returns false.
        return filteredDevices == null || filteredDevices.contains(device) || matchesFilters(result);
    }

    synchronized boolean applyFilter() {
        List<DiscoveredBluetoothDevice> list = new ArrayList<>();
        for (DiscoveredBluetoothDevice d : devices) {
            if (matchesFilters(d.getScanResult())) {
                list.add(d);
            }
        }
        filteredDevices = list;
        // postValue lets the scanner's threads call this; observers get the list on the main
        // thread.
        postValue(list);
        // Tells the caller whether at least one device passes the filter.
        return !list.isEmpty();
    }

    synchronized void clear() {
        devices.clear();
        filteredDevices = null;
        // Observers receive null here, not an empty list.
        postValue(null);
    }

    private boolean matchesFilters(ScanResult result) {
        // With filterUuidRequired, a result that advertises no service UUID is dropped.
        if (filterUuidRequired && (result.getScanRecord() == null
                || result.getScanRecord().getServiceUuids() == null
                || result.getScanRecord().getServiceUuids().isEmpty())) {
            return false;
        }
        // The limit is inclusive: -50 passes, -51 does not.
        return !filterNearbyOnly || result.getRssi() >= FILTER_RSSI;
    }
}
