/*
 * Keeps the last resumed activity in one process-wide instance behind a weak reference, so holding
 * it does not stop the activity from being collected. getCurrentActivity returns null before the
 * first set and after the activity has been collected.
 */
package com.belderix.mx_lib_base.activityManager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the activity that was resumed last (set by the application's lifecycle callbacks).
 */
public class MyActivityManager {

    private static final MyActivityManager sInstance = new MyActivityManager();
    private WeakReference<Activity> sCurrentActivityWeakRef;

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return sInstance;
    }

    public Activity getCurrentActivity() {
        return sCurrentActivityWeakRef == null ? null : sCurrentActivityWeakRef.get();
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }
}
