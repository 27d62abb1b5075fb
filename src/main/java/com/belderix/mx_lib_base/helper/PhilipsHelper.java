/*
 * Static helpers for the app: mobile-network classification, display conversion of temperature and
 * volume values according to the user's unit settings, image-to-data-URI encoding, a JSON-object
 * check, and queries for connectivity, the foreground activity and airplane mode. The unit methods
 * share state only through SharedPreferencesHelper.getInstance(). The boolean under tempUnit
 * selects Fahrenheit when true. The string under mlUnit selects "M" or "T", and any other value,
 * including an unset key, means litres. The remaining methods hold no state and query Android
 * system services or settings through the Context they are given.
 */
package com.belderix.mx_lib_base.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 项目全局帮助类
 */

public class PhilipsHelper {

    /**
     * 检测当前手机所处的联网状态，是2G/3G/4G
     *
     * @param context
     */
    public static void checkNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        // Only an active network that is connected or connecting over mobile data reaches the
        // switch; Wi-Fi, a null active network or no connection skip it entirely.
        if (info != null && info.isConnectedOrConnecting() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_LTE:// TD-LTE
                case TelephonyManager.NETWORK_TYPE_IWLAN:// 18
                    //手机处于4G网络，
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS: // 3
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // 电信的2G为CDMA，联通3G为UMTS或EVDO ...
                case TelephonyManager.NETWORK_TYPE_EVDO_A:// 6
                case TelephonyManager.NETWORK_TYPE_HSDPA:// 8
                case TelephonyManager.NETWORK_TYPE_HSPA:// 10
                case TelephonyManager.NETWORK_TYPE_HSUPA:// 9
                case TelephonyManager.NETWORK_TYPE_HSPAP:// 15
                case TelephonyManager.NETWORK_TYPE_EVDO_B:// 12
                case TelephonyManager.NETWORK_TYPE_EHRPD:// 14
                case TelephonyManager.NETWORK_TYPE_CDMA:// 4
                case TelephonyManager.NETWORK_TYPE_1xRTT://7
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:// 17
                    //手机处于3G网络
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS: // 1
                case TelephonyManager.NETWORK_TYPE_EDGE: // 2
                case TelephonyManager.NETWORK_TYPE_IDEN: // 11
                case TelephonyManager.NETWORK_TYPE_GSM: // 16
                    //手机处于2G网络
                    break;
                // Subtype codes not listed above end here and are classified by their subtype
                // name, compared ignoring case.
                default:
                    //按名称判断是否为3G网络
                    String name = info.getSubtypeName();
                    if (name.equalsIgnoreCase("TD-SCDMA")
                            || name.equalsIgnoreCase("WCDMA")
                            || name.equalsIgnoreCase("CDMA2000")) {
                        //手机处于3G网络
                    }
                    break;
            }
        }
    }


    /**
     * Preference key whose boolean value, false when unset, means the user chose Fahrenheit.
     */
    private static final String tempUnit = "tempUnit";
    /**
     * Preference key whose string value picks the volume unit: "M" is shown as mL, "T" as t, and
     * anything else, including the empty default, as L.
     */
    private static final String mlUnit = "mlUnit";

    /**
     * 根据情况返回是摄氏度还是华氏度的数值
     *
     * @param value value是摄氏度数值
     * @return
     */
    public static String getF(int value) {
        Log.d("temper", SharedPreferencesHelper.getInstance().getBooleanSP(tempUnit) + "");
        if (SharedPreferencesHelper.getInstance().getBooleanSP(tempUnit)) {

            float f;
            // Celsius to Fahrenheit, e.g. 25 gives 77.0.
            f = value * 1.8F + 32;
            try {
                // The cast drops the fraction toward zero, so 37 gives 98.6 and returns "98", and
                // -18 gives -0.4 and returns "0".
                int i = (int) f;
                return i + "";
            } catch (Exception e) {
                return String.format("%.1f", f);
            }

        } else {
            // With Celsius selected, the input is returned unchanged as integer text.
            return value + "";
        }
    }

    /**
     * 根据情况返回是摄氏度还是华氏度的单位
     *
     * @return
     */
    public static String getU() {
        if (SharedPreferencesHelper.getInstance().getBooleanSP(tempUnit)) {
            // Both unit strings start with a space, so appending one to getF's result gives text
            // such as "77 ℉".
            return " ℉";
        } else {
            return " ℃";
        }
    }

    /**
     * 根据情况返回是摄氏度还是华氏度
     *
     * @return
     */
    public static String getTempUnitWithoutCircle() {

        if (SharedPreferencesHelper.getInstance().getBooleanSP(tempUnit)) {
            return "F";
        } else {
            return "C";
        }

    }

    public static String getLUnit() {
        return "L";
    }


    /**
     * 根据mg/L的值返回不同单位的数量,v是mg/L
     *
     * @param v
     * @return
     */
    public static String getMl(int v) {
        String str;
        // Millilitre mode multiplies by 1000 in int arithmetic, e.g. 2 gives "2000"; inputs beyond
        // 2147483 overflow int and wrap around.
        if (SharedPreferencesHelper.getInstance().getSP(mlUnit).equals("M")) {
            str = (v * 1000 == 0 ? 0 : v * 1000) + "";
            //  v=mg
        } else if (SharedPreferencesHelper.getInstance().getSP(mlUnit).equals("T")) {
            // Tonne mode divides by 1000 and keeps two decimals using the default locale, e.g.
            // 1500 gives "1.50".
            str = String.format("%.2f", ((v / 1000F == 0F) ? 0F : v / 1000F));
            //  V=t

        } else {
            // Litre mode, also used when the key is unset, returns the number unchanged.
            str = (v == 0 ? 0 : v) + "";
            //  V=L
        }
        return str;
    }

    /**
     * 仅仅只是转换单位，并没有转换数据，直接在传进来的value上面转化。value传进来的值是mg 得到的结果是根据当前用户设置的单位后的结果
     *
     * @param value 是拿到代码上面的得到的mg单位的结果
     * @return
     */
    public static String getTransferValueWithMlValue(int value) {
        String formatResult;
        // For both "M" and "T" the input is printed with two decimals in the default locale,
        // because dividing by 1000 and then multiplying by 1000 leaves it essentially unchanged,
        // e.g. 1500 gives "1500.00"; any other unit prints the integer, e.g. "1500".
        if (SharedPreferencesHelper.getInstance().getSP(mlUnit).equals("M")) {
            //  v=mg
            formatResult = String.format("%.2f", (float) (value / 1000F == 0F ? 0 : value));
        } else if (SharedPreferencesHelper.getInstance().getSP(mlUnit).equals("T")) {
            //  V=t
            formatResult = String.format("%.2f", ((value / 1000F * 1000F) == 0F ? 0F : (value / 1000F * 1000F)));
        } else {
            //  V=L
            formatResult = (value == 0 ? 0 : value) + "";
        }
        return formatResult;
    }


    /**
     * 返回当前用户设置的是什么单位
     */
    public static String getMlUnit() {
        // Returns the label that matches getMl's branches: "M" maps to mL, "T" to t, and any other
        // stored value, including the empty default, to L.
        if (SharedPreferencesHelper.getInstance().getSP(mlUnit).equals("M")) {
            //  v=mg
            return "mL";
        } else if (SharedPreferencesHelper.getInstance().getSP(mlUnit).equals("T")) {
            //  V=t
            return "t";
        } else {
            //  V=L
            return "L";
        }
    }


    /**
     * 检查手机的网络情况
     *
     * @param context
     * @return 是否联网
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Scans every network the system reports and returns true at the first one in the
            // CONNECTED state; networks that are still connecting do not count.
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null)
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
        }
        return false;
    }

    /*将图片文件转为base64的data URI*/

    public static String imgToBase64String(String path) {
        String result;
        String imageBase64;
        // A null path, or a file that BitmapFactory cannot decode, yields null instead of a data
        // URI.
        if (path == null) {
            return null;
        }
        //path为待转换的图片文件
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }

        String imageType = "jpg";
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        //读取图片到ByteArrayOutputStream
        if (path.indexOf(".") > 0) {
            if (path.contains(".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream);
                imageType = "png";
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            }
        }
        byte[] imageBytes = outStream.toByteArray();
        try {
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("", "图片的大小：" + imageBytes.length);
        // Base64.DEFAULT inserts line breaks into the encoded text, and those breaks end up inside
        // the data URI.
        imageBase64 = Base64.encodeToString(imageBytes, 0, imageBytes.length, Base64.DEFAULT);
        result = "data:image/" + imageType + ";base64," + imageBase64;

        return result;
    }

    /* 判断一个json字符串是否是合法的json*/
    public static boolean isValidJson(String content) {
        JsonElement jsonElement;
        try {
            // Malformed input makes the parser throw, and that is reported as false.
            jsonElement = new JsonParser().parse(content);
        } catch (Exception e) {
            return false;
        }
        if (jsonElement == null) {
            return false;
        }
        // Only a top-level JSON object passes; valid arrays or primitives such as "[1]" or "42"
        // return false.
        if (!jsonElement.isJsonObject()) {
            return false;
        }
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Unlike isNetworkAvailable, this returns true whenever an active network exists, even
            // one that is only connecting; a null context returns false.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前栈顶界面的类名是否包含指定的类名
     *
     * @return
     */
    public static boolean isForeground(Context context, String className) {
        // A null context or an empty class name returns false before any system call is made.
        if (context == null
                || TextUtils.isEmpty(className))
            return false;

        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is fetched, so just one top activity is checked; contains
        // matches substrings, so "Main" matches ".MainActivity".
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo taskInfo : list) {
            if (taskInfo.topActivity.getShortClassName().contains(className)) { // 说明它已经启动了
                return true;
            }
        }
        return false;
    }

    /**
     * 判断手机是否开启飞行模式
     */
    public static boolean isAirPlaneModeOn(Context context) {
        int isAirplaneMode = 0;
        try {
            // If the setting is missing, the exception is logged and the value stays 0, so
            // airplane mode is reported as off.
            isAirplaneMode = Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return isAirplaneMode == 1;
    }
}
