package com.belderix.logcat.base_log_save;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belderix.logcat.helper.MxLogFileUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

/**
 * Base of the log collectors: the context they write with, and the device facts that head each
 * log file.
 */
public class BaseLogCollect {

    protected Context mContext;

    /** Writes the crash's stack trace into today's log file (tag "crash"). */
    protected void saveCrashInfo2File(Throwable throwable) {
        if (mContext == null || throwable == null) {
            return;
        }
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        MxLogFileUtil.writeTofile(mContext, MxLogFileUtil.getTime() + "\n" + trace, "crash");
    }

    /** App version, then the Build fields, one "name=value" a line. */
    public static StringBuffer collectDeviceInfo(Context context) {
        StringBuffer sb = new StringBuffer();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("versionName=").append(pi.versionName).append("\n");
            sb.append("versionCode=").append(pi.versionCode).append("\n");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        for (Field field : Build.class.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                sb.append(field.getName()).append("=").append(field.get(null)).append("\n");
            } catch (Exception ignored) {
                // a field that cannot be read is left out
            }
        }
        sb.append("ANDROID_SDK_INT=").append(Build.VERSION.SDK_INT).append("\n");
        return sb;
    }
}
