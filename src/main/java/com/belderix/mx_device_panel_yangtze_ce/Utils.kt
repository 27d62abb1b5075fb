/*
 * Turns a device error code string into a localized message and tells whether the code is a known
 * fault. Both functions accept the same fifteen codes: E0 through E9, plus EA, EC, EE, EH and EU.
 * Any other value, including null, counts as no fault and gives the normal tip text. The functions
 * share no state and can be called in any order. Their code lists must stay identical, or the
 * message and the fault flag will disagree.
 */
package com.belderix.mx_device_panel_yangtze_ce

import android.content.res.Resources
import android.text.TextUtils

// 根据错误码返回错误字符
fun getErrorByBinaryIndex(errorCode: String?, resources: Resources): String {
    // Matching is exact and case-sensitive, so "e1" or " E1" falls through to the normal tip,
    // while "EA" returns the error_jingyin_ea string.
    when (errorCode) {
        "E0" -> return resources.getString(R.string.error_jingyin_e00)
        "E1" -> return resources.getString(R.string.error_jingyin_e01)
        "E2" -> return resources.getString(R.string.error_jingyin_e02)
        "E3" -> return resources.getString(R.string.error_jingyin_e03)
        "E4" -> return resources.getString(R.string.error_jingyin_e04)
        "E5" -> return resources.getString(R.string.error_jingyin_e05)
        "E6" -> return resources.getString(R.string.error_jingyin_e06)
        "E7" -> return resources.getString(R.string.error_jingyin_e07)
        "E8" -> return resources.getString(R.string.error_jingyin_e08)
        "E9" -> return resources.getString(R.string.error_jingyin_e09)
        "EA" -> return resources.getString(R.string.error_jingyin_ea)
        "EC" -> return resources.getString(R.string.error_jingyin_ec)
        "EE" -> return resources.getString(R.string.error_jingyin_ee)
        "EH" -> return resources.getString(R.string.error_jingyin_eh)
        "EU" -> return resources.getString(R.string.error_jingyin_eu)
        // Null gives the same normal tip as the else branch, so a missing code reads as no error.
        null -> return resources.getString(R.string.normal_tip)
        else -> return resources.getString(R.string.normal_tip)
    }
}

// 是否有故障
fun isHasError(errorCode: String?): Boolean {
    // TextUtils.equals returns false when only one side is null, so a null code returns false.
    return TextUtils.equals(errorCode, "E0")
            || TextUtils.equals(errorCode, "E1")
            || TextUtils.equals(errorCode, "E2")
            || TextUtils.equals(errorCode, "E3")
            || TextUtils.equals(errorCode, "E4")
            || TextUtils.equals(errorCode, "E5")
            || TextUtils.equals(errorCode, "E6")
            || TextUtils.equals(errorCode, "E7")
            || TextUtils.equals(errorCode, "E8")
            || TextUtils.equals(errorCode, "E9")
            || TextUtils.equals(errorCode, "EA")
            || TextUtils.equals(errorCode, "EC")
            || TextUtils.equals(errorCode, "EE")
            || TextUtils.equals(errorCode, "EH")
            || TextUtils.equals(errorCode, "EU")
}
