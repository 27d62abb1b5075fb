/*
 * Singleton that owns one logcat-reading runnable per tag and drives them. An init overload
 * records the context and process id, installs crash handling through the base class, rebuilds the
 * tag-to-runnable map and clears the temporary log-copy directory. start then submits every
 * runnable to the shared thread pool. The stop methods only set flags that the runnables check
 * between lines. The SDK language is kept separately and is read only when a Configuration is
 * built.
 */
package com.belderix.logcat.catcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;

import com.belderix.logcat.enums.MxSdkLanguageType;
import com.belderix.logcat.helper.MxLogFileUtil;
import com.belderix.logcat.helper.MxLogUtil;
import com.belderix.logcat.thread_pool.ThreadPoolProxyFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MxLogCatcher extends BaseLogCatcher {

    @SuppressLint("StaticFieldLeak")
    private static MxLogCatcher INSTANCE;

    private Context mContext;
    private int mPId;

    private MxSdkLanguageType mMxSdkLanguageType;

    private List<String> mLogCatcherTagList = new ArrayList<>();
    /**
     * Keyed by tag, so a tag repeated in the list maps to one runnable, the last one built for it.
     */
    private Map<String, MxLogCatcherRunnable> mLogCatcherMap = new HashMap<>();
    private static String PATH_LOGCAT;

    private MxLogCatcher() {

    }

    public static MxLogCatcher getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MxLogCatcher();
        }
        return INSTANCE;
    }

    public Configuration getResourcesConfiguration() {
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // A null language or anything other than US falls back to Locale.CHINESE, so only US
        // yields an English locale.
        if (MxSdkLanguageType.US.equals(this.mMxSdkLanguageType)) {
            configuration.locale = Locale.US;
        } else if (MxSdkLanguageType.CHINESE.equals(this.mMxSdkLanguageType)) {
            configuration.locale = Locale.CHINESE;
        } else {
            configuration.locale = Locale.CHINESE;
        }
        return configuration;
    }

    /**
     * 初始化，默认只会打印默认进程的Log
     */
    public MxLogCatcher init(Context context) {
        // Passes a null tag list with bandage mode off, so only the default runnable is created.
        init(context, null, false);
        return this;
    }

    public MxLogCatcher setSDKLanguage(MxSdkLanguageType mMxSdkLanguageType) {
        this.mMxSdkLanguageType = mMxSdkLanguageType;
        return this;
    }

    /**
     * Needs init first: before it the map is empty and nothing is submitted. Calling it twice
     * submits the same runnable objects again, and a runnable already stopped reads no lines.
     */
    public void start() {
        for (MxLogCatcherRunnable value : mLogCatcherMap.values()) {
            ThreadPoolProxyFactory.getThreadPoolProxy().execute(value);
        }
    }

    public void stop() {
        Set<String> keySet = mLogCatcherMap.keySet();
        for (String key : keySet) {
            // Only the default runnable is stopped here; tagged runnables keep reading until
            // stop(tag) or stopAll.
            if (key.equals("default_log_tag")) {
                mLogCatcherMap.get(key).stopLogs();
            }
        }
    }


    public void stopAll() {
        for (MxLogCatcherRunnable value : mLogCatcherMap.values()) {
            value.stopLogs();
        }
    }


    public MxLogCatcher init(Context context, boolean bandageEnableMode) {
        init(context, null, bandageEnableMode);
        return this;
    }


    /**
     * @param logTagList 最多五个，超过时抛出异常
     */
    public MxLogCatcher init(Context context, List<String> logTagList, boolean bandageEnableMode){
        this.mContext = context;
        mPId = android.os.Process.myPid();
        // Runs on every init; in bandage mode the interceptor ignores every install after the
        // first.
        install(context, bandageEnableMode);
        // Earlier runnables are stopped and then dropped from the map here. "default_log_tag" goes in
        // first, so the map holds 1 to 6 entries.
        stopAll();
        mLogCatcherMap.clear();
        mLogCatcherTagList.clear();
        mLogCatcherTagList.add("default_log_tag");
        // A null list keeps only the default tag, and an empty list adds nothing to it.
        if (logTagList != null && logTagList.size() <= 5) {
            mLogCatcherTagList.addAll(logTagList);

        }else if (logTagList != null && logTagList.size()> 5) {
            throw new IllegalArgumentException("logTagList can't be empty, and the length should be between 0 and 5.");
        }

        for (int i = 0; i < mLogCatcherTagList.size(); i++) {
            // The process id is passed as text; the default runnable filters logcat lines by it.
            MxLogCatcherRunnable mxLogCatcherRunnable = new MxLogCatcherRunnable(mContext, String.valueOf(mPId),
                    mLogCatcherTagList.get(i));
            mLogCatcherMap.put(mLogCatcherTagList.get(i), mxLogCatcherRunnable);
        }

        String logFileTempCopyPathString = MxLogFileUtil.getLogFileTempCopyPathString(context);
        File file = new File(logFileTempCopyPathString);

        // listFiles returns null when the path is missing or not a readable directory, and then
        // the cleanup is skipped.
        File[] files = file.listFiles();
        if (files != null) {
            MxLogUtil.d(" log temp file&path --->>> 检查 file path : " + logFileTempCopyPathString + (file.exists() ? " 存在 " : "不存在"));
            // 循环删除临时文件
            for (File singleFile : files) {
                singleFile.delete();
            }
            // The files are removed first because File.delete only removes an empty directory.
            // Failed deletes are ignored.
            file.delete();
        }

        return this;
    }

    public void stop(String tag) {
        Set<String> keySet = mLogCatcherMap.keySet();
        // A tag with no entry in the map matches no key and is ignored.
        for (String key : keySet) {
            if (key.equals(tag)) {
                mLogCatcherMap.get(key).stopLogs();
            }
        }
    }


}
