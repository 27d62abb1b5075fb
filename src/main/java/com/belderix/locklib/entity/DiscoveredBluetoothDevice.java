/*
 * Wraps a scanned BluetoothDevice together with its latest ScanResult, advertised name and RSSI.
 * update() refreshes all three from a newer result, while identity (matches, equals, hashCode)
 * rests only on the device address, so a list can hold each device once. The object can also cross
 * a Parcel.
 */
package com.belderix.locklib.entity;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * A device seen by the scanner, with its latest scan result (advertising record and signal).
 */
public class DiscoveredBluetoothDevice implements Parcelable {
    private final BluetoothDevice device;
    private ScanResult scanResult;
    private String name;
    private int rssi;

    /**
     * The device is fixed by the first result; update() then fills scanResult, name and rssi from
     * that same result.
     */
    public DiscoveredBluetoothDevice(@NonNull ScanResult scanResult) {
        this.device = scanResult.getDevice();
        update(scanResult);
    }

    @NonNull
    public BluetoothDevice getDevice() {
        return device;
    }

    @NonNull
    public String getAddress() {
        return device.getAddress();
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    @NonNull
    public ScanResult getScanResult() {
        return scanResult;
    }

    /**
     * Takes the newer scan result of the same device.
     */
    public void update(@NonNull ScanResult result) {
        scanResult = result;
        // The name comes from the advertising record rather than from BluetoothDevice; it is null
        // when the result carries no record or the record holds no name.
        name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        rssi = result.getRssi();
    }

    public boolean matches(@NonNull ScanResult result) {
        // Compares MAC addresses, so results of one device from different scans match.
        return device.getAddress().equals(result.getDevice().getAddress());
    }

    @Override
    public boolean equals(Object o) {
        // Two wrappers with the same address are equal even when their scan results, names or
        // signals differ, which is what lets contains() find a shown device again.
        return o instanceof DiscoveredBluetoothDevice
                && device.getAddress().equals(((DiscoveredBluetoothDevice) o).device.getAddress());
    }

    @Override
    public int hashCode() {
        return device.getAddress().hashCode();
    }

    /**
     * Reads in the exact order that writeToParcel writes: device, scanResult, name, rssi. Changing
     * one order without the other mixes up the fields.
     */
    protected DiscoveredBluetoothDevice(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        scanResult = in.readParcelable(ScanResult.class.getClassLoader());
        name = in.readString();
        rssi = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeParcelable(scanResult, flags);
        dest.writeString(name);
        dest.writeInt(rssi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract needs this static field; the framework uses it to rebuild objects
     * and arrays from a Parcel.
     */
    public static final Creator<DiscoveredBluetoothDevice> CREATOR = new Creator<DiscoveredBluetoothDevice>() {
        @Override
        public DiscoveredBluetoothDevice createFromParcel(Parcel source) {
            return new DiscoveredBluetoothDevice(source);
        }

        @Override
        public DiscoveredBluetoothDevice[] newArray(int size) {
            return new DiscoveredBluetoothDevice[size];
        }
    };
}
