/*
 * Wraps Android SharedPreferences so callers can read and write string and float values in any
 * named preference file. A Context is kept, and each call opens the named file in private mode, so
 * no SharedPreferences state is held between calls. Reads return the caller's default when a key
 * is missing.
 */
package com.belderix.logcat.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPrefsUtil {
    private Context context;

    public SharedPrefsUtil(Context context) {
        this.context = context;
    }

    private SharedPreferences.Editor getEditor(String name) {
        return getSharedPreferences(name).edit();
    }

    private SharedPreferences getSharedPreferences(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public float getFloat(String name, String key, float defaultValue) {
        return getSharedPreferences(name).getFloat(key, defaultValue);
    }

    public String getValue(String name, String key, String defaultValue) {
        String result = getSharedPreferences(name).getString(key, defaultValue);
        // Every read value is logged directly through android.util.Log, so the MxLogUtil debug
        // switch does not silence it.
        Log.d("getValue", name + "==" + key + "===" + result);
        return result;
    }

    public void putFloat(String name, String key, float value) {
        SharedPreferences.Editor editor = getEditor(name);
        editor.putFloat(key, value);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.commit();
    }

    public void putValue(String name, String key, String value) {
        SharedPreferences.Editor editor = getEditor(name);
        editor.putString(key, value);
        editor.commit();
    }
}
