package com.belderix.logcat.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system page of this app's details, where its permissions (storage for the logs) are
 * granted.
 */
public class MxPermissionPageUtils {

    /**
     * Holds the context only for its package name; the page is started from the context passed to
     * the call.
     */
    private final Context mContext;

    public MxPermissionPageUtils(Context context) {
        mContext = context;
    }

    public void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mContext.getPackageName(), null));
        // NEW_TASK lets a context that is not an activity start the settings page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
