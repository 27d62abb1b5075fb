/*
 * Builds the log directory and file paths under the app's private files directory and appends
 * lines to a per-day log file. Paths are composed from getAppName, the current date and string
 * resources. getInternalCacheDirectory creates files/log, getAppLogFileRootDir adds BELDERIX_LOG
 * and an app folder, getTodayLogFilePath adds a dated folder, and writeTofile puts an optionally
 * tagged run.log inside it. Each new file starts with device info from BaseLogCollect. The
 * remaining helpers format time stamps, check external storage, and copy, delete and locate files.
 */
package com.belderix.logcat.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.belderix.logcat.R;
import com.belderix.logcat.base_log_save.BaseLogCollect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MxLogFileUtil {

    public static final String BELDERIX_LOG_DIR_NAME = "BELDERIX_LOG";
    /**
     * Resolves to "BELDERIX_LOG/temp". getLogFileTempCopyPathString places it under getRootPath,
     * not under the internal files directory.
     */
    public static final String BELDERIX_LOG_TEMP_CHILD_DIR_NAME = BELDERIX_LOG_DIR_NAME + File.separator + "temp";

    /**
     * Example: root ".../files/log/BELDERIX_LOG/<app><app_log>" plus "/<app>_2024-01-31_Log".
     */
    public static String getTodayLogFilePath(Context context) {
        String appName = getAppName(context);
        // The date is computed on every call, so writes after midnight go to a new folder.
        return getAppLogFileRootDir(context) + File.separator + appName + "_" + getDate() + "_Log";
    }

    /**
     * Uses the same layout as getAppLogFileRootDir but adds the app_anr_log string resource. When
     * the app name is empty, it falls back to the same BELDERIX_LOG_<date> name that
     * getAppLogFileRootDir uses.
     */
    public static String getAppAnrLogFileRootPath(Context context) {
        String appName = getAppName(context);
        return getLogFileRootPathString(context)
                + File.separator
                + BELDERIX_LOG_DIR_NAME
                + File.separator
                + (!TextUtils.isEmpty(appName)
                ? appName + context.getApplicationContext().getResources().getString(R.string.app_anr_log)
                : BELDERIX_LOG_DIR_NAME + "_" + getDate());
    }

    /**
     * 会话日志保存根目录
     *
     * @param context
     * @return
     */
    public static String getAppLogFileRootDir(Context context) {
        String appName = getAppName(context);
        // Calling this creates files/log as a side effect, through getInternalCacheDirectory, but
        // not the deeper folders.
        return getLogFileRootPathString(context)
                + File.separator
                + BELDERIX_LOG_DIR_NAME
                + File.separator
                + (!TextUtils.isEmpty(appName)
                ? appName + context.getApplicationContext().getResources().getString(R.string.app_log)
                : BELDERIX_LOG_DIR_NAME + "_" + getDate());
    }

    /**
     * 获取App 根目录
     *
     * @return
     */
    private static String getLogFileRootPathString(Context context) {
        return getInternalCacheDirectory(context, "log");
    }


    /**
     * Returns getAppLogFileRootDir with a trailing separator appended, ready for a file name to be
     * concatenated.
     */
    public static String getLogFileRootPath(Context context) {
        String appName = getAppName(context);
        return getAppLogFileRootDir(context) + File.separator;
    }

    /**
     * 获取app名字
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        // Reads the label resource of this app's own package. If the package lookup fails, the
        // empty default is returned, which sends path builders to their BELDERIX_LOG_<date>
        // fallback.
        String appName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 得到一串天数
     *
     * @return
     */
    public static String getDate() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // default locale and time zone apply, for example "2024-01-31".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    /**
     * 得到一串时间
     *
     * @return
     */
    public static String getTime() {
        // The pattern ends in two spaces, and these remain in the output, for example "2024-01-31
        // 09:05:07  ".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    public static String getDateFlag(Context context) {
        String appName = getAppName(context);
        // For app "Demo.App" on 2024-01-31 this gives "/Demo_App_2024_01_31_". The leading
        // separator lets writeTofile append it directly to a folder path.
        return (File.separator + appName + "_" + getDate() + "_").replace("-", "_").replace(".", "_");
    }

    public static String getTimeFlag(Context context) {
        String appName = getAppName(context);
        // Only dashes and dots are replaced; spaces and colons remain, for example
        // "/Demo_2024_01_31 09:05:07  _".
        return (File.separator + appName + "_" + getTime() + "_").replace("-", "_").replace(".", "_");
    }

    /**
     * 功能描述:是否为null
     *
     * @param s
     * @return
     */
    public static boolean isNullString(String s) {
        // The literal text "null" also counts as null, as do a null reference and an empty string.
        return null == s || s.length() == 0 || "null".equals(s);
    }

    /**
     * SD卡是否可用
     */
    public static boolean sdCardIsAvailable() {
        // Returns true only when external storage is mounted and its root directory is writable.
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            File path = new File(Environment.getExternalStorageDirectory()
                    .getPath());
            if (!path.canWrite()) { // 判断sd卡是否可写
                return false;
            }
        } else // sd不可用
            return false;
        return true;

    }

    /**
     * Falls back to the system data directory when external storage is not usable.
     */
    public static File getRootPath() {
        File path = null;
        if (sdCardIsAvailable()) {
            path = Environment.getExternalStorageDirectory(); // 取得sd卡文件路径
        } else {
            path = Environment.getDataDirectory();
        }
        return path;
    }

    public static void writeTofile(Context context, String sgm, String tag) {
        if (sgm.contains(MxConstantUtil.USELESS_LOG)) {
            return;
        }
        String sgm_new = sgm + "\r\n";
        try {
            // Writing depends on external storage being mounted even though the target lies under
            // the app's internal files directory. When storage is not mounted, the line is
            // dropped.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {// 判断SD卡是否挂载
                String storage = getTodayLogFilePath(context);
                File dirFile = new File(storage);// 检测是否有path这个路径
                if (!dirFile.exists()) {
                    dirFile.mkdirs();// 创建这个路径
                }
                // For tag "net" and app "Demo" this gives
                // ".../Demo_2024-01-31_Log/Demo_2024_01_31_net_run.log". An empty or null tag
                // leaves out the "net_" part.
                String fileName = getDateFlag(context) + (TextUtils.isEmpty(tag) ? "" : tag + "_") + "run.log";
                File myFile = new File(storage + fileName);
                if (!myFile.exists()) {
                    // Device info is added once, at the head of a new file, before that file's
                    // first line.
                    sgm_new = BaseLogCollect.collectDeviceInfo(context).toString() + "\n" + sgm_new;
                    myFile.createNewFile();
                }
                // Append mode adds each line to the end of the file. getBytes uses the platform
                // default charset.
                FileOutputStream outputStream = new FileOutputStream(myFile, true);
                outputStream.write(sgm_new.getBytes());
                outputStream.flush();
                outputStream.close();
            }
        } catch (Exception e) {
            // Every failure, including an I/O error or a failing device-info call, is only
            // printed, and that line is lost.
            e.printStackTrace();
        }
    }

    /**
     * 生成一个100000以内的随机数
     *
     * @return
     */
    public static String getRandomNum() {
        // Returns a value from 0 to 99999 inclusive, without zero padding, for example "42".
        Random random = new Random();
        return String.valueOf(random.nextInt(100000));
    }

    /**
     * 获取当前进程id
     *
     * @param context
     */
    public static String getPid(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns the process name with dashes and dots replaced, for example "com.demo:remote"
        // becomes "com_demo:remote".
        return applicationInfo.processName.replace("-", "_").replace(".", "_");
    }

    /**
     * Returns false for null and for directories, true for a path that does not exist, and the
     * result of delete for an existing file.
     */
    public static boolean deleteFile(File file) {
        if (file != null) {
            if (!file.exists()) {
                return true;
            }
            if (file.isFile()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * 获取应用下面的私有空间
     *
     * @param context
     * @param dirPath
     * @return
     */
    public static String getInternalCacheDirectory(Context context, String dirPath) {
        // An empty dirPath selects the cache directory; any other value selects files/<dirPath>.
        // If mkdirs fails, this is only logged, and the path is still returned.
        File root = null;
        if (TextUtils.isEmpty(dirPath)) {
            root = context.getCacheDir();
        } else {
            root = new File(context.getFilesDir(), dirPath);
        }
        if (!root.exists()) {
            if (!root.mkdirs()) {
                MxLogUtil.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
            }
        }
        return root.getAbsolutePath();
    }


    /**
     * 复制文件
     *
     * @param srcPathStr
     * @param desPathStr
     * @return
     */
    public static boolean copy(String srcPathStr, String desPathStr) {
        // Copies in 1 KB chunks and overwrites any existing destination. Any exception, such as a
        // missing source, returns false.
        try {
            FileInputStream fis = new FileInputStream(srcPathStr);
            FileOutputStream fos = new FileOutputStream(desPathStr);
            byte[] buf = new byte[1024];
            int len;
            while ((len = fis.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fis.close();
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * app temp 目录
     *
     * @return
     */
    public static String getLogFileTempCopyPathString(Context context) {
        String appName = getAppName(context);
        // The result ends with a separator and lies under external storage or the data directory,
        // for example "<storage root>/BELDERIX_LOG/temp/<app name><app_log>/".
        return getRootPath().getAbsolutePath()
                + File.separator
                + BELDERIX_LOG_TEMP_CHILD_DIR_NAME
                + File.separator
                + (!TextUtils.isEmpty(appName)
                ? appName + context.getApplicationContext().getResources().getString(R.string.app_log)
                : BELDERIX_LOG_TEMP_CHILD_DIR_NAME + "_" + getDate())
                + File.separator;

    }

    public static String getAnrLogRootPath(Context context) {
        return null;
    }
}
