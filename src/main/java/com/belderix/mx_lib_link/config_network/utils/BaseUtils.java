/*
 * Static helpers for the network-configuration screens: dp-to-pixel conversion, reading a response
 * code from JSON, building hour and minute picker lists, removing repeats from a list, time
 * parsing and padding, checks on email, phone, password and emoji input, connectivity probes,
 * Wi-Fi band detection, and keyboard and toast handling. The class keeps static state. The picker
 * lists are filled once and returned by reference, the toast is reused across calls, and
 * timeFormat is shared through getTime. The reachability and online checks block on the network
 * and report through LogUtil.
 */
package com.belderix.mx_lib_link.config_network.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * baseutils.
 */
public class BaseUtils {


    public static Toast toast;
    /**
     * Filled by getHour and getMin on first use, and every caller gets this same list object, so a
     * change made by one caller is seen by the next.
     */
    public static ArrayList<String> hourList = new ArrayList<>();
    public static ArrayList<String> minuteList = new ArrayList<>();

    // 延时任务
    public static ArrayList<String> delayHourList = new ArrayList<>();
    public static ArrayList<String> delayMinuteList = new ArrayList<>();

    /**
     * Shared by getTime; its pattern uses the device's default locale, and parsing uses the
     * default time zone.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault());

    /**
     * dip转px.
     *
     * @param context .
     * @param dpValue .
     * @return .
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5 +
        // 0.5 = 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + .5f);
    }

    /**
     * json parase.
     *
     * @param response .
     * @return .
     */
    public static int getCode(String response) {
        JSONObject responseJSON = JSON.parseObject(response);
        // The response must hold a "meta" member whose "code" is numeric text, for example
        // {"meta":{"code":"200"}} gives 200; a missing member or a non-numeric code throws instead
        // of returning.
        JSONObject meta = JSON.parseObject(responseJSON.getString("meta"));
        int code = Integer.parseInt(meta.getString("code"));
        return code;
    }

    public static ArrayList<String> getDelayHour() {
        // Appends "0" through "6" once, giving seven entries; later calls see size 7 and return
        // the list unchanged.
        if (delayHourList.size() < 7)
            for (int item = 0; item < 7; item++) {
                delayHourList.add("" + item);
            }
        return delayHourList;
    }

    public static ArrayList<String> getDelayMin() {

        // Entries run from "1" to "59" with no zero, so 59 entries are enough to skip refilling.
        if (delayMinuteList.size() < 59)
            for (int item = 1; item < 60; item++) {
                delayMinuteList.add("" + item);
            }
        return delayMinuteList;
    }

    public static ArrayList<String> getHour() {
        // Twenty-four entries, "0" to "23", filled only while the list is short, like the delay
        // lists.
        if (hourList.size() < 24)
            for (int item = 0; item < 24; item++) {
                hourList.add("" + item);
            }
        return hourList;
    }

    public static ArrayList<String> getMin() {
        // Sixty entries, "0" to "59", with no zero padding; getTimeString can pad them for
        // display.
        if (minuteList.size() < 60)
            for (int item = 0; item < 60; item++) {
                minuteList.add("" + item);
            }
        return minuteList;
    }

    public static List<String> getRemoveDuplicationList(List<String> epcList) {
        // Removes repeats in place, keeping the first copy of each value in its original order:
        // ["a","b","a"] becomes ["a","b"]. The list passed in is cleared and refilled, so it must
        // be modifiable, and that same object is returned; null comes back as null.
        if (epcList == null) {
            return epcList;
        }
        // 通过sethashcode()过滤相同的元素
        HashSet<String> h = new HashSet<>();
        List<String> epcListMac = new ArrayList<>();
        for (String stime : epcList) {
            // HashSet.add returns false for a value already seen, which is what drops the later
            // copies.
            boolean flag = h.add(stime);
            if (flag) {
                epcListMac.add(stime);
            }
        }
        epcList.clear();
        epcList.addAll(epcListMac);
        return epcList;
    }

    /**
     * .
     *
     * @param time 事件字符串
     * @return 返回一个long类型的待定时间
     */
    public static long getTime(String time) {
        // Returns -1 when the text does not match yyyy-MM-dd HH:mm:ss.
        return string2Milliseconds(time, timeFormat);
    }

    /**
     * 距离补0.
     */
    public static String getTimeString(String data) {
        // The text must be an integer or NumberFormatException is thrown; "7" becomes "07" and
        // "12" stays "12".
        int n = Integer.valueOf(data);
        if (n < 10) {
            return new StringBuilder().append("0").append(n).toString();
        } else {
            return new StringBuilder().append(n).toString();
        }
    }

    /**
     * version.
     *
     * @param act .
     * @return string .
     */
    public static String getVersion(Context act) {
        // Stays empty when the package lookup fails.
        String versionName = "";
        try {
            // 获取packagemanager的实例
            String packageName = act.getPackageName();
            PackageManager packageManager = act.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * hide keyboard.
     */
    public static void hideKeyboard(Context context, View focuesView) {
        InputMethodManager inputManager =
                (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(focuesView.getWindowToken(), 0);
    }

    /**
     * 隐藏手机号码.
     */
    public static String hidePhoneNum(String phone) {
        if (isNullString(phone)) {
            return "";
        }
        // In each run of eleven digits the first three and last four are kept and the middle four
        // are masked: "13812345678" becomes "138****5678". Text without such a run is returned
        // unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * emil.
     */
    public static boolean isEmail(String email) {
        String patString = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(patString)) {
            return false;
        }
        return email.matches(patString);
    }

    /**
     * Emoji.
     */
    public static boolean isEmoji(String content) {
        // The first two ranges are surrogate pairs covering U+1F000 to U+1F7FF, and the third is
        // the U+2600 to U+27FF symbol block; find() returns true if any character anywhere in the
        // text falls in them.
        String emojiPattern="[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";
        return Pattern.compile(emojiPattern, 66).matcher(content).find();
    }

    /**
     * 为空(包含null和“”).
     *
     * @param str 参数
     */
    public static boolean isEmpty(CharSequence str) {
        // The four-letter text "null" also counts as empty, so "null", "" and null all return
        // true.
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /** The host that isNetworkReachability pings (a setting: runs here point it at this machine). */
    public static String reachabilityHost = "www.baidu.com";

    public static final boolean isNetworkReachability() {
        boolean isVible = false;
        try {
            // Blocks until the echo answers or three seconds pass, so it must not run on the main
            // thread (the JDK's echo: the JVM host may have no ping command).
            boolean result = java.net.InetAddress.getByName(reachabilityHost).isReachable(3000);
            isVible = result;
            LogUtil.i("测试数据 --->>> Avalible", "Process:" + (result ? " 有网络 " : "没有网络"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isVible;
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

    /**
     * .
     *
     * @param input .
     * @return .
     */
    public static boolean isNullString(String input) {
        // True for null or "", false for anything else, including text that is only spaces.
        if (input == null) {
            return true;
        } else if (input.length() > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true only if an HTTPS connection to the fixed address opens. Any failure, including
     * running on the main thread where Android refuses network access, is caught and yields false.
     * The call blocks for as long as the connection takes.
     */
    public static boolean isOnline() {
        boolean isOnline = false;
        try {
            String urlString = "https://www.baidu.com";
            new URL(urlString).openStream().close();
            LogUtil.d("测试数据 --->>> 有网络 --->>>");
            isOnline = true;
        } catch (Exception e) {
            LogUtil.d("测试数据 --->>> IOException --->>>");
            e.printStackTrace();
            LogUtil.d("测试数据 --->>> 没有网络 --->>>");
        }
        return isOnline;
    }

    /**
     * .
     *
     * @param phone phone^\d{n}$,数字内容
     * @return boolean .
     */
    public static boolean isPhone(String phone) {
        // A "+86" is removed wherever it appears, then 6 to 20 digits are required:
        // "+8613800000000" leaves 13 digits and passes. A null phone skips the strip and throws
        // inside the matcher.
        if (phone != null && !"".equals(phone) && phone.contains("+86")) {
            phone = phone.replace("+86", "");
        }
        String mobile = "^\\d{6,20}$";
        return Pattern.compile(mobile).matcher(phone).matches();
    }

    /**
     * .
     *
     * @param pwd 必须由8 ~ 30个ASCII字符组成 .
     * @return boolean .
     */
    public static boolean isPwdFormat(String pwd) {
        // Builds ^\w{8,30}$, which accepts only 8 to 30 letters, digits or underscores, so a
        // symbol such as ! makes the check fail.
        String password = "^\\w{" + 8 + "," + 30 + "}$";
        boolean isPwd = Pattern.compile(password).matcher(pwd).matches();
        if (isPwd) {
            return true;
        }
        return false;
    }

    /**
     * 判断wifi是否使用5g频段连接.
     */
    public static boolean isWifi5G(Context context) {
        int freq;
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        // Frequency is in MHz; a channel at 5180 counts as 5 GHz, one at 2437 does not.
        freq = info.getFrequency();
        return freq > 4900 && freq < 5900;
    }

    /**
     * 判断设备在线状态.
     */
    public static boolean judgeStatus(String isState) {
        // True only for the exact text "offline"; null, empty and any other state give false.
        return (TextUtils.isEmpty(isState) == false && isState != null && isState.equals("offline"));
    }

    /**
     * 发送消息.
     */
    public static void sendMessage(Handler handler, int type, String uid) {
        // obj carries the id string for the handler to read back, and the message goes to the end
        // of the handler's queue.
        Message msg = new Message();
        msg.what = type;
        msg.obj = uid;
        handler.sendMessage(msg);
    }

    /**
     * 显示Toast.
     */
    public static void showShortToast(Context context, CharSequence msg) {

        // A single Toast is reused so that rapid calls replace the text instead of queuing several
        // toasts. It is created with the application context and held statically.
        if (toast == null) {
            View layout = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT).getView();
            toast = new Toast(context.getApplicationContext());
            toast.setView(layout);

        }
        // Gravity and duration are set again on every call, so each message shows centred for the
        // short duration.
        toast.setText(msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 前往系统WiFi开启界面.
     *
     * @param context st
     */
    public static void startSystemWiFiActivity(Context context) {
        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
        context.startActivity(wifiSettingsIntent);
    }

    /**
     * 把时间转换为毫秒.
     *
     * @param time   the time text
     * @param format the format it is written in
     * @return 转换为毫秒返回
     */
    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        Date d;
        try {
            // A ParseException is logged and turned into -1 instead of being thrown; parse ignores
            // trailing text after a full match.
            d = format.parse(time);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1L;
        }
    }
}
