/*
 * Stateless helpers for the app. They cover Wi-Fi band, Bluetooth and GPS checks, theme switching,
 * input validation, stored-setting lookups, unit conversion, Base64 file encoding and account
 * masking. Theme switching reads the stored theme name from DataStoreUtils and publishes the dark
 * flag to PWFlowUtils.mPWAppThemeDark before setting AppCompat's night mode. Several checks just
 * compare a DataStoreUtils value with a fixed string.
 */
package com.belderix.mx_lib_utils.util

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.getSystemService
import java.io.File
import java.io.IOException
import java.util.Base64

/**
 * @des:工具类
 */
object PWUtils {
    const val TAG = "PWUtils"
    /**
     * The 26 letters "A" through "Z" as single-character strings.
     */
    val AToZList: List<String> = ('A'..'Z').map { it.toString() }
    var compileCommitId: String = ""

    /**
     * Returns true if any scan result has the connected SSID on a frequency below 4900 MHz. For
     * example, 2437 counts and 5180 does not.
     */
    fun is24GWifi(context: Context): Boolean {
        var is24Gwifi = false
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wm.connectionInfo
        wm.startScan()
        val scanResults = wm.scanResults
        // WifiInfo reports the SSID wrapped in quotes, so they are stripped before comparing with
        // ScanResult.SSID.
        val ssid = wifiInfo.ssid.replace("\"", "")
        scanResults.forEach {
            if (it.SSID == ssid && it.frequency < 4900) {
                is24Gwifi = true
            }
        }
        return is24Gwifi
    }

    /**
     * 蓝牙是否开启
     * @return
     */
    @SuppressLint("MissingPermission")
    fun isBluetoothOpen(context: Context): Boolean {
        val bluetoothManager = context.getSystemService<BluetoothManager>()
        val mBluetoothAdapter = bluetoothManager?.getAdapter()
        // A device without a Bluetooth adapter reports false.
        if (mBluetoothAdapter == null) {
            return false
        }
        return mBluetoothAdapter.isEnabled()
    }

    fun isScanEnable(context: Context): Boolean {
        val bluetoothPermissionGranted = PermissionUtils.isBluetoothPermissionGranted(context)
        // Scanning needs both the adapter switched on and the permission granted.
        val isEnable = isBluetoothOpen(context) && bluetoothPermissionGranted
        Log.d(TAG, "isScanEnable: isEnable = $isEnable")
        return isEnable
    }

    @RequiresApi(Build.VERSION_CODES.S)
    fun changeAppTheme(context: Context) {
        val appTheme = DataStoreUtils.appTheme
        // valueOf throws IllegalArgumentException if the stored name is not exactly FOLLOW_SYSTEM,
        // LIGHT or DARK.
        changeAppTheme(context, PWThemeConfig.valueOf(appTheme))
    }

    @RequiresApi(Build.VERSION_CODES.S)
    fun changeAppTheme(context: Context, themeConfig: PWThemeConfig) {
        when (themeConfig) {
            PWThemeConfig.FOLLOW_SYSTEM -> {
                // Masks the current uiMode down to its night bits to follow the system setting.
                val nightModeFlags = context.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK
                when (nightModeFlags) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        //是夜晚模式
                        PWFlowUtils.mPWAppThemeDark.value = true
                        forceUiMode(context, true)
                    }
                    Configuration.UI_MODE_NIGHT_NO -> {
                        //是白天模式
                        PWFlowUtils.mPWAppThemeDark.value = false
                        forceUiMode(context, false)
                    }
                    else -> {
                        //模式未定义 默认为暗黑模式
                        PWFlowUtils.mPWAppThemeDark.value = true
                        forceUiMode(context, true)
                    }
                }
            }
            PWThemeConfig.LIGHT -> {
                PWFlowUtils.mPWAppThemeDark.value = false
                forceUiMode(context, false)
            }
            PWThemeConfig.DARK -> {
                PWFlowUtils.mPWAppThemeDark.value = true
                forceUiMode(context, true)
            }
        }
    }

    fun isNumberAll(phoneNumber: String): Boolean {
        val numberAll = phoneNumber.trim()
        // Digits of the trimmed text are counted against the untrimmed length. So "123" is true,
        // "123 " is false, and "" is true.
        return numberAll.filter { it.isDigit() }.length == phoneNumber.length
    }

    fun isPhoneNumberIllegal(phoneNumber: String): Boolean {
        val numberAll = phoneNumber.trim()
        val length = phoneNumber.length != 11
        if (length) return false
        // This is true only when the raw length is 11 and all 11 characters are digits. For
        // example, "13812345678" is true and "1381234567" is false.
        return numberAll.filter { it.isDigit() }.length == 11
    }

    fun isPasswordIllegal(password: String): Boolean {
        val numberAll = password.trim()
        val length = numberAll.length in 5..16
        if (!length) return false
        // The anchors make this a whole-string match: 5 to 16 letters or digits, not all digits
        // and not all letters. For example, "abc12" is true, while "12345" and "abcde" are false.
        val regex = Regex(pattern = "^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{5,16}\$")
        return regex.containsMatchIn(input = password)
    }

    fun isAccountCorrect(inputAccount: String): Boolean {
        val isCorrect = !isNumberAll(inputAccount)
                && inputAccount.contains("@")
                || isPhoneNumberIllegal(inputAccount)
        return isCorrect
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun forceUiMode(context: Context, isDark: Boolean) {
        try {
            // NightMode
            if (isDark) {
                // setDefaultNightMode sets the night mode for the whole app's AppCompat
                // activities.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        } catch (e: Throwable) {
            // Any throwable is logged here, so a theme change never throws to the caller.
            Log.e("PWUtils.forceUiMode", "Unable to change UI Mode", e)
        }
    }

    fun isPostQVersion(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    fun isPostSVersion(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    fun isPostOVersion(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    fun isDevHost(): Boolean {
        // An exact string match, so a host without the trailing slash does not count.
        return DataStoreUtils.appBaseHost == "https://iot-test.example/"
    }

    fun isBuildDebug(): Boolean {
        return false
    }

    fun isHomeWiderStyle(): Boolean {
        return DataStoreUtils.displayStyle == "display_style_column"
    }

    //判断手机是否支持NFC
    fun isSupportNFC(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
    }

    /**
     * 判断是否启动了GPS
     */
    fun checkGPSIsOpen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     *  判断所选地区是否为中国大陆
     */
    fun isMainland(): Boolean {
        return DataStoreUtils.selectedRegion == "china_mainland"
    }

    fun isLogin(): Boolean {
        val token = DataStoreUtils.PWAccessToken
        // A null, empty or whitespace-only token means logged out.
        return !(token.isNullOrBlank())
    }

    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    @Throws(IOException::class)
    fun imageToBase64(path: String?): String? {
        // A null or empty path returns null without touching the file system.
        return if (TextUtils.isEmpty(path)) {
            null
        } else {
            val file = File(path)
            // Reads the whole file into memory. A missing or unreadable file throws IOException to
            // the caller.
            return Base64.getEncoder().encodeToString(file.readBytes())
        }
    }

    /**
     * 账号脱敏：倒数第5到第8位替换为*
     */
    fun accountHiddenInfo(string: String): String {
        // Works on the reversed string, so indices 4 to 7 are the fifth to eighth characters from
        // the end. Strings shorter than 5 characters are left unmasked.
        val charList = string.reversed().mapIndexed { index, char ->
            val hintList = listOf(4, 5, 6, 7)
            if (index in hintList) "*" else char

        }
        // List.toString gives "[a, b, ...]", and stripping the brackets, commas and spaces rejoins
        // the characters. "13812345678" becomes "138****5678", and "abcdef" becomes "**cdef".
        val result = charList.toString().replace(",", "")
            .replace(" ", "")
            .replace("[", "")
            .replace("]", "")
            .reversed()
        return result
    }
}
