/*
 * Holds four scanner flags and posts itself as its own value after every change, so observers read
 * the flags through the getters of the posted object. Each setter changes one flag, except
 * bluetoothDisabled, which also clears hasRecords.
 */
package com.belderix.locklib.serviceiml;

import androidx.lifecycle.LiveData;

/**
 * The scanner's state: scanning or not, any device found, Bluetooth and location on or off.
 * Every change is published to observers.
 */
public class ScannerStateLiveData extends LiveData<ScannerStateLiveData> {
    private boolean scanningStarted;
    private boolean hasRecords;
    private boolean bluetoothEnabled;
    private boolean locationEnabled;

    public ScannerStateLiveData(boolean bluetoothEnabled, boolean locationEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
        this.locationEnabled = locationEnabled;
        // Posted at once so that the first observer gets the starting Bluetooth and location
        // state.
        postValue(this);
    }

    void scanningStarted() {
        scanningStarted = true;
        // postValue allows calls from scan callback threads; posts that pile up before the main
        // thread runs are merged into one, which is harmless since each one posts this same
        // object.
        postValue(this);
    }

    void scanningStopped() {
        scanningStarted = false;
        postValue(this);
    }

    void bluetoothEnabled() {
        bluetoothEnabled = true;
        postValue(this);
    }

    synchronized void bluetoothDisabled() {
        bluetoothEnabled = false;
        // Devices found before Bluetooth went off no longer count as records.
        hasRecords = false;
        postValue(this);
    }

    void setLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
        postValue(this);
    }

    void recordFound() {
        hasRecords = true;
        postValue(this);
    }

    public boolean isScanning() {
        return scanningStarted;
    }

    public boolean hasRecords() {
        return hasRecords;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }
}
