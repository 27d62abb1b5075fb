package com.belderix.mx_lib_base.init;

import android.app.Activity;
import android.content.Context;

import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the base library: the application context, the open activities, the language
 * key and the session token of the legacy requests. {@link BaseApplication} calls init.
 */
public class BaseLibManager {

    public static Context mContext;
    /**
     * Filled by addActivity and emptied by finishActivity and finishAllActivity; nothing else
     * removes entries.
     */
    private static final List<Activity> activities = new ArrayList<>();
    private static String localLanguageKey;
    private static String token;

    public static void init(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Drops the activity from the list and finishes it if it is not finishing already.
     */
    public static void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void finishAllActivity() {
        // Iterates over a copy, so the list can change while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop, so the list is empty even for activities that were already
        // finishing.
        activities.clear();
    }

    public static List<Activity> getActivities() {
        return activities;
    }

    /**
     * The key set at start, else the "language" preference chosen in the settings.
     */
    public static String getLocalLanguageKey() {
        // While no key is set, the preference is read on every call. A set key is not written to
        // the preference.
        if (localLanguageKey == null && mContext != null) {
            return SharedPreferencesHelper.getInstance().getSP("language");
        }
        return localLanguageKey;
    }

    public static void setLocalLanguageKey(String key) {
        localLanguageKey = key;
    }

    public static boolean isDebug() {
        return BaseApplication.getInstance() != null && BaseApplication.getInstance().isDebug();
    }

    public static boolean isOpenEvnConfig() {
        return BaseApplication.getInstance() != null && BaseApplication.getInstance().isOpenEnvConfig();
    }

    /**
     * The token of the last login; the preference "token" after a restart.
     */
    public static String getToken() {
        // A null token, including one set by setToken(null), falls back to the saved preference.
        if (token == null && mContext != null) {
            return SharedPreferencesHelper.getInstance().getSP("token");
        }
        return token;
    }

    public static void setToken(String token) {
        BaseLibManager.token = token;
    }
}
