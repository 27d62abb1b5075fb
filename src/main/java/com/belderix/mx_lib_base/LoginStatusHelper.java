/*
 * Reports the logged-in state: true exactly when the stored "token" preference is neither null nor
 * empty, read fresh on each call.
 */
package com.belderix.mx_lib_base;

import android.text.TextUtils;

import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;

public class LoginStatusHelper {
    public static boolean isLogin(){

        String token = SharedPreferencesHelper.getInstance().getSP("token");
        if (TextUtils.isEmpty(token)) {
            return false;
        } else {
            return true;
        }
    }
}
