/*
 * Wraps one SharedPreferences file, named by mTAG and opened in private mode, and hands it out
 * through a lazily created instance from getInstance(). The file handle and its editor live in
 * static fields that the constructor overwrites, so every instance shares them. Reads fall back to
 * false or an empty string, and every write, removal and bulk clear commits synchronously before
 * returning.
 */
package com.belderix.mx_lib_base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.belderix.mx_lib_base.init.BaseLibManager;

import java.util.Map;

public class SharedPreferencesHelper {

    public static final String mTAG = "Philips";
    private static SharedPreferencesHelper mSharedPreferencesHelper;
    private static SharedPreferences mPreferences;
    private static SharedPreferences.Editor mEditor;

    /**
     * Constructing any instance rebinds the static fields, so the object returned by getInstance
     * then uses whichever Context was passed to a constructor most recently.
     */
    public SharedPreferencesHelper(Context context) {

        mPreferences = context.getSharedPreferences(mTAG, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * 保证获取到sharedpreference的有效性
     *
     * @return {@link SharedPreferencesHelper}
     */
    public static SharedPreferencesHelper getInstance() {

        // Created on the first call from BaseLibManager's context; later calls return the same
        // object.
        if (mSharedPreferencesHelper == null) {
            mSharedPreferencesHelper = new SharedPreferencesHelper(BaseLibManager.getContext());
        }

        return mSharedPreferencesHelper;
    }

    /**
     * 取得Boolean类型的sp
     *
     * @param key
     * @return boolean
     */
    public boolean getBooleanSP(String key) {

        return mPreferences.getBoolean(key, false);

    }

    /**
     * 取sp
     *
     * @param key
     * @return
     */
    public String getSP(String key) {

        return mPreferences.getString(key, "");
    }

    /**
     * 放入boolean值
     *
     * @param key
     * @param v
     */
    public void putBooleanSP(String key, boolean v) {

        mEditor.putBoolean(key, v);
        mEditor.commit();
    }

    /**
     * 放入Sp
     *
     * @param key {@link String} sp key
     * @param v   {@link String} sp value
     */
    public void putSP(String key, String v) {

        mEditor.putString(key, v);
        mEditor.commit();
    }

    /**
     * 移除某个SP
     *
     * @param key
     */
    public void removeSP(String key) {

        mEditor.remove(key);
        mEditor.commit();
    }

    /**
     * 移除所有缓存的sharedPreferences
     * 去除config,多语言,隐私政策的同意情况
     */
    public void removeall() {
        // Iterates the map returned by getAll and removes every key except the app config content,
        // language and policy-agreement entries, committing after each removal.
        Map<String, ?> allData = mPreferences.getAll();
        for (Map.Entry<String, ?> entry : allData.entrySet()) {
            //放行不删除的关键字
            if (!"app_config_content".equals(entry.getKey())
                    && !"language".equals(entry.getKey())
                    && !"app_config_sp_policy_agree".equals(entry.getKey())) {
                mEditor.remove(entry.getKey());
                mEditor.commit();
            }
        }
    }
}
