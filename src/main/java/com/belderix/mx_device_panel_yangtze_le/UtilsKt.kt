/*
 * Turns a device error code into a localized message and flags a fixed subset of codes.
 * getErrorByBinaryIndex looks up the string resource for each known code and falls back to the
 * normal tip. isHasError checks the code against its subset by exact match. Setting JvmName makes
 * Java callers see these functions on UtilsKt.
 */
@file:JvmName("UtilsKt")

package com.belderix.mx_device_panel_yangtze_le

import android.content.res.Resources
import android.text.TextUtils

/**
 * @param errorCode 错误库里取出的错误码
 * */
fun getErrorByBinaryIndex(errorCode: String?, resources: Resources): String {
    // A null code gets the same normal tip as an unknown one.
    if (errorCode == null) return resources.getString(R.string.normal_tip)
    when (errorCode) {
        // 离子断线
        "E1" -> return resources.getString(R.string.error_titan_am_e1)

        // 爆裂管
        "E2" -> return resources.getString(R.string.error_titan_am_e2)

        // 加热超时
        "E4" -> return resources.getString(R.string.error_titan_am_e4)

        // 超压保护
        "E6" -> return resources.getString(R.string.error_titan_am_e6)

        // 内部超温保护
        "E7" -> return resources.getString(R.string.error_titan_am_e7)

        // 传感器断线
        "E8" -> return resources.getString(R.string.error_titan_am_e8)

        // 缺相保护
        "EU" -> return resources.getString(R.string.error_titan_am_eu)

        // 控制器异常
        "EH" -> return resources.getString(R.string.error_titan_am_eh)
        else -> {
            return resources.getString(R.string.normal_tip)
        }
    }
}

// 暂停工作的故障
fun isHasError(errorCode: String?): Boolean {
    // Matching is exact and case-sensitive, so "e1" or " E1" returns false; E7 and E8 are not in
    // this list, so they return false too.
    return TextUtils.equals(errorCode, "E1") ||
        TextUtils.equals(errorCode, "E2") ||
        TextUtils.equals(errorCode, "E4") ||
        TextUtils.equals(errorCode, "E6") ||
        TextUtils.equals(errorCode, "EU") ||
        TextUtils.equals(errorCode, "EH")
}
