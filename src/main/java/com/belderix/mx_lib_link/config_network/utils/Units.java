/*
 * Static helpers for the network configuration code: hex conversions, reading a numeric code from
 * a JSON response's "meta" object, the device's UTC offset in minutes, conversion between
 * "yyyy-MM-dd HH:mm:ss" text and millisecond timestamps, a hashed device identifier, and posting a
 * string to a Handler. The methods share no state; the date helpers build a new SimpleDateFormat
 * on every call and use the default time zone.
 */
package com.belderix.mx_lib_link.config_network.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Units.
 */
public class Units {

    /**
     * toHexString.
     */
    public static String toHexString(int num) {
        // Negative numbers come out in two's complement: -1 gives "ffffffff".
        return Integer.toHexString(num);
    }

    /**
     * twoToHexString.
     */
    public static String twoToHexString(String str) {
        // Reads str as binary, so "1010" gives "a"; any character other than 0 or 1 throws
        // NumberFormatException.
        return Integer.toHexString(Integer.parseInt(str, 2));
    }

    /**
     * JsonParase.
     *
     * @param response .
     * @return .
     */
    public static int getCode(String response) {
        JSONObject responseJson = JSON.parseObject(response);
        JSONObject meta = JSON.parseObject(responseJson.getString("meta"));
        // If meta has no "code", the null Integer throws when it is unboxed to int.
        int code = meta.getInteger("code");
        return code;
    }

    /**
     * getCurrentTimeZone.
     */
    public static int getCurrentTimeZone() {
        TimeZone tz = Calendar.getInstance().getTimeZone();
        int time_zone;
        // During daylight time the DST savings are added to the raw offset. The
        // result is in minutes; for example, a raw offset of +8h gives 480.
        if (tz.inDaylightTime(new Date())) {
            // For example, a raw offset of -5h with one hour of savings gives -300 + 60 = -240
            // minutes.
            int offset = tz.getRawOffset();
            if (offset > 0) {
                offset += tz.getDSTSavings();
            } else {
                offset += tz.getDSTSavings();
            }
            time_zone = offset / (1000 * 60);
        } else {
            time_zone = tz.getRawOffset() / (1000 * 60);
        }
        return time_zone;
    }

    /**
     * 获取当前时间.
     */
    public static String getTime() {
        // Milliseconds since the epoch, as decimal text.
        return String.valueOf(System.currentTimeMillis());
    }

    // 时间转时间戳（毫秒）
    public static String dateToStamp(String s) throws ParseException {
        // Parsed in the default time zone; text in any other layout throws ParseException to the
        // caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        String res = String.valueOf(ts);
        return res;
    }

    /**
     * 取唯一标识.
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueId(Context context) {
        // The id is built from four parts in order. First the serial: the device id, a built-in
        // default when READ_PHONE_STATE is not granted, or empty when there is no
        // TelephonyManager. Then "35" followed by the length modulo 10 of each of thirteen Build
        // fields; for example, a BRAND of "google" adds 6. Then the ANDROID_ID, and last the
        // Bluetooth address, or a built-in default when there is no adapter. The MD5 of that text
        // comes back as 32 lowercase hex characters, or as an empty string if MD5 is unavailable.
        String a = "35";
        int m1 = Build.BOARD.length() % 10;
        int m2 = Build.BRAND.length() % 10;
        int m3 = Build.CPU_ABI.length() % 10;
        int m4 = Build.DEVICE.length() % 10;
        int m5 = Build.DISPLAY.length() % 10;
        int m6 = Build.HOST.length() % 10;
        int m7 = Build.ID.length() % 10;
        int m8 = Build.MANUFACTURER.length() % 10;
        int m9 = Build.MODEL.length() % 10;
        int m10 = Build.PRODUCT.length() % 10;
        int m11 = Build.TAGS.length() % 10;
        int m12 = Build.TYPE.length() % 10;
        int m13 = Build.USER.length() % 10;
        String used = a + m1 + m2 + m3 + m4 + m5 + m6 + m7 + m8 + m9 + m10 + m11 + m12 + m13;
        String val = "e6:a4:71:21:a2:12";
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            val = bluetoothAdapter.getAddress();
        }
        String ao = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serial = "12AD34A7E3ZDB84";
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        // 无读取手机状态权限时使用默认序列号
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                serial = tm != null ? tm.getDeviceId() : "";
            } catch (SecurityException e) {
                // If the call is refused despite the permission check, the default serial is kept.
                Log.w("uuid", "device id unavailable, using default serial", e);
            }
        }

        String uniqueID = serial + used + ao + val;

        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (m != null) {
            m.update(uniqueID.getBytes(), 0, uniqueID.length());
        }
        byte[] p_m_d_5_data = new byte[0];
        if (m != null) {
            p_m_d_5_data = m.digest();
        }
        StringBuilder data = new StringBuilder();
        for (byte aP_m_d_5_data : p_m_d_5_data) {
            // Masking turns the signed byte into 0 to 255, and values up to 0xF get a leading zero
            // so that each byte gives exactly two hex digits: 0x0A becomes "0a".
            int b = (0xFF & aP_m_d_5_data);
            if (b <= 0xF) {
                data.append("0");
            }
            data.append(Integer.toHexString(b));
        }
        Log.w("uuid", "UUID=" + data.toString());
        return data.toString();
    }

    /**
     * .
     *
     * @param obj obj
     * @return check whether an object is not null
     */
    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * .
     *
     * @param obj obj
     * @return check whether an object is null
     */
    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNullString(String input) {
        if (input == null) {
            return true;
        } else if (input.length() > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 发送消息.
     */
    public static void sendMessage(Handler handler, int type, String uid) {
        // obj carries the string for the handler to read back, and the message is queued at the
        // end.
        Message msg = new Message();
        msg.what = type;
        msg.obj = uid;
        handler.sendMessage(msg);
    }

    //时间戳转时间（毫秒）
    public static String stampToDate(long data) {
        // Formats in the default time zone, so the same stamp gives different text on devices in
        // different zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(data);
        return simpleDateFormat.format(date);
    }

    /**
     * Empty and not static, so any instance would need an enclosing Units instance.
     */
    public class Colorful {

    }


}
