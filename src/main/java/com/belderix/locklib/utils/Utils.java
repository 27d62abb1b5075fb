/*
 * Tells the scanner whether Bluetooth is on, whether any location provider is on, and whether
 * location still has to be on for scanning. Two flags are kept in this app's private preferences
 * file "locklib_scanner", and isLocationRequired falls back on the API level until one is stored.
 */
package com.belderix.locklib.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;

/**
 * Bluetooth and location state checks for the scanner; what the user was asked is kept in the
 * app's preferences.
 */
public final class Utils {
    private static final String PREFS = "locklib_scanner";
    private static final String LOCATION_REQUIRED = "location_required";
    private static final String LOCATION_PERMISSION_REQUESTED = "location_permission_requested";

    private Utils() {
    }

    public static boolean isBleEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // False when the device has no Bluetooth adapter at all.
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isLocationEnabled(Context context) {
        if (!isMarshmallowOrAbove()) {
            // Below API 23 this reports true without asking LocationManager.
            return true;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS provider or the network provider counts as on; a missing LocationManager
        // counts as off.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Location is taken as required for scanning until a scan returned results with it off.
     */
    public static boolean isLocationRequired(Context context) {
        // With nothing stored, the answer is true on API 23 and above and false below.
        return prefs(context).getBoolean(LOCATION_REQUIRED, isMarshmallowOrAbove());
    }

    public static void markLocationNotRequired(Context context) {
        // apply() writes to disk in the background, but the value in memory changes at once, so
        // the next isLocationRequired already returns false.
        prefs(context).edit().putBoolean(LOCATION_REQUIRED, false).apply();
    }

    public static void markLocationPermissionRequested(Context context) {
        prefs(context).edit().putBoolean(LOCATION_PERMISSION_REQUESTED, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
