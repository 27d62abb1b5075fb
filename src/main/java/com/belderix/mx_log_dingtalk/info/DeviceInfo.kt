/*
 * Builds a text block of key=value lines that describes the app version and the device, for crash
 * reports.
 */
package com.belderix.mx_log_dingtalk.info

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

fun collectDeviceInfo(context: Context): StringBuffer {
    val infos: MutableMap<String, String> = LinkedHashMap()
    try {
        val pm = context.packageManager
        val pi = pm.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
        if (pi != null) {
            // versionName can be null, so it is written as the text null.
            val versionName = pi.versionName ?: "null"
            val versionCode = "" + pi.versionCode
            infos["versionName"] = versionName
            infos["versionCode"] = versionCode
        }
    } catch (e: PackageManager.NameNotFoundException) {
    }
    // 使用反射来收集设备信息.在Build类中包含各种设备信息,
    // 例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
    val fields = Build::class.java.declaredFields
    // Every declared field of Build is read by reflection as a static value, and any field that
    // throws is skipped.
    for (field in fields) {
        try {
            field.isAccessible = true
            val name = field.name
            val value = field[null].toString()
            infos[name] = value
        } catch (e: Exception) {
        }
    }
    // These two keys are added last, so they follow the Build fields in insertion order. A key
    // that already exists keeps its first position but takes the new value.
    infos["ANDROID_SDK_INT"] = Build.VERSION.SDK_INT.toString()
    infos["ANDROID_RELEASE"] = Build.VERSION.RELEASE
    val sb = StringBuffer()
    for ((key, value) in infos) {
        sb.append(key)
        sb.append("=")
        sb.append(value)
        sb.append("\n")
    }
    return sb
}
