/*
 * Checks the runtime permissions for location and Bluetooth. A check passes only when isGranted
 * finds every permission in its group granted.
 */
package com.belderix.mx_lib_utils.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * The runtime permissions that location (Wi-Fi name, nearby devices) and Bluetooth provisioning
 * need.
 */
public class PermissionUtils {

    /**
     * Both fine and coarse location must be granted for isGrantedLocationPermission to pass.
     */
    public static final String[] locationPermission = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static String[] getLocationPermission() {
        return locationPermission;
    }

    public static boolean isGrantedLocationPermission(Context context) {
        return isGranted(context, locationPermission);
    }

    public static boolean isBluetoothPermissionGranted(Context context) {
        // From Android 12 (API 31), Bluetooth needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT; older
        // releases check the BLUETOOTH and BLUETOOTH_ADMIN pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return isGranted(context, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT});
        }
        return isGranted(context, new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN});
    }

    /**
     * Stops at the first permission that is not granted; an empty array counts as granted.
     */
    private static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
