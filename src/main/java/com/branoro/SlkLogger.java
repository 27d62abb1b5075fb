/*
 * Static logger used across the SDK. Each call builds a tag naming the caller's class, method,
 * file and line. The line is dropped if a tag filter is set and the tag does not match. Otherwise
 * it goes to an XlogAppender when configure has installed one, or is printed to the Android log.
 * On the Android path, while enabled is true, a record is also queued, and a LogHandler message
 * asks for queued records to be appended to a text file under the app's external files directory.
 */
package com.branoro;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.branoro.iot.msmart.common.utils.LogEncryptionType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class SlkLogger {
    public static boolean enabled;
    /**
     * Threshold for non-error levels on the Android path. With the default ASSERT, only ERROR
     * lines from the methods here are printed, since ERROR bypasses the threshold.
     */
    public static int logLevel = Log.ASSERT;
    /**
     * Set by configure. While non-null, every line that passes the tag filter goes to it, and
     * nothing is queued for the file.
     */
    public static Marker logSink;
    /**
     * Records waiting for the file; log fills the queue and flushLogs drains it with take.
     */
    public static BlockingQueue<LogRecord> pendingLogs = new LinkedBlockingQueue<>();
    public static File logFile;
    /**
     * When false, the handler flushes only once 20 records are queued.
     */
    public static boolean autoFlush = true;

    static {
        new Timestamp(System.currentTimeMillis());
    }

    public static final class LogRecord {
        public String timestamp;
        public int level;
        public String tag;
        public String message;
    }

    /**
     * When non-empty, only tags containing one of these substrings are logged.
     */
    public static ArrayList<String> tagFilter = new ArrayList<>();
    public static Looper workerLooper = null;

    /**
     * Runs flushLogs on its looper for message 1. It writes exactly 20 records once 20 or more are
     * queued, or all of them if autoFlush is on; for example, 25 queued leaves 5 for the next
     * message.
     */
    public static final class LogHandler extends Handler {
        private static final int notifyFlushLog = 1;
        private static final int maxPendingLogs = 20;
        public LogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what != LogHandler.notifyFlushLog) {
                return;
            }
            if (pendingLogs.size() >= LogHandler.maxPendingLogs) {
                flushLogs(LogHandler.maxPendingLogs);
            } else if (autoFlush && !pendingLogs.isEmpty()) {
                flushLogs(pendingLogs.size());
            }
        }
    }

    /**
     * Stays null unless assigned elsewhere. While it is null, records are queued but no flush is
     * requested.
     */
    public static LogHandler logHandler = null;

    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");

    /**
     * Shared buffer that each log call resets before copying the message text into a record.
     */
    public final static StringBuffer messageBuffer = new StringBuffer();

    /**
     * Every level shortcut passes through callerTag and logLong, so each line carries the caller's
     * location.
     */
    public static void logDebug(String message) {
        SlkLogger.logLong(Log.DEBUG, callerTag(""), message);
    }

    public static void logDebug(String tag, String message) {
        SlkLogger.logLong(Log.DEBUG, callerTag(tag), message);
    }

    public static void logError(String message) {
        SlkLogger.logLong(Log.ERROR, callerTag(""), message);
    }

    public static void logError(String tag, String message) {
        SlkLogger.logLong(Log.ERROR, callerTag(tag), message);
    }

    public static void logWarn(String message) {
        SlkLogger.logLong(Log.WARN, callerTag(""), message);
    }

    public static void logWarn(String tag, String message) {
        SlkLogger.logLong(Log.WARN, callerTag(tag), message);
    }

    public static void logInfo(String message) {
        SlkLogger.logLong(Log.INFO, callerTag(""), message);
    }

    public static void logInfo(String tag, String message) {
        SlkLogger.logLong(Log.INFO, callerTag(tag), message);
    }

    /**
     * A null value is logged as the text " null ".
     */
    public static void logErrorWithValue(String tag, String message, Object value) {
        SlkLogger.logLong(Log.ERROR, callerTag(tag), message + (value != null ? value.toString() : " null "));
    }

    /**
     * Messages over 2000 chars are split into 2000-char slices, each preceded by a line giving its
     * start and end offsets.
     */
    public static void logLong(int level, String tag, String message) {
        if (message == null || message.length() <= 2000) {
            log(level, tag, message, null);
        } else {
            // For 4500 chars, i runs 0 to 2, giving 0-2000, 2000-4000 and 4000-4500. For exactly
            // 4000 chars, the third pass has start = end = 4000 and the guard skips it.
            for (int i = 0; i <= message.length() / 2000; i++) {
                int start = (i * 2000);
                int end = (i + 1) * 2000;
                end = end > message.length() ? message.length() : end;

                if (start < end) {
                    log(level, tag, "start: " + start + "   end: " + end, null);
                    log(level, tag, message.substring(start, end), null);
                }
            }
        }
    }

    /**
     * Appends up to count queued records to the log file, creating the SLK directory and the file
     * on first use. It returns without writing when storage is unavailable or the file cannot be
     * created; write errors only print a stack trace.
     */
    public static void flushLogs(int count) {
        try {
            // Quits only when external storage is not mounted and is also removable. A
            // non-removable store is still used when it is not reported as mounted.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (Environment.isExternalStorageRemovable())
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // The file name is set at the first flush from the current minute, and later flushes
            // keep appending to that same file while logFile is set.
            if (logFile == null) {
                File logDir = new File(GlobalConfig.getInstance().getContext().getExternalFilesDir(null)
                        + File.separator + "SLK");

                if (!logDir.exists())
                    logDir.mkdir();

                DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
                String.valueOf(System.currentTimeMillis());

                // 组装日志文件名路径
                String logPath = "Default" + "-" + null + "-" + df.format(new Date()) + ".log";
                logFile = new File(logDir.getAbsolutePath() + File.separator + logPath);
            }

            if (!logFile.exists())
                logFile.createNewFile();
        } catch (IOException ignored) {
            ignored.printStackTrace();
            return;
        }

        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new FileWriter(logFile, true));

            // 根据需要导出的日志数，计算最大循环次数
            int loopCount = pendingLogs.size() > count ? count : pendingLogs.size();

            // 以Buffer的方式，写入文件
            for (int i = 0; i < loopCount; i++) {
                LogRecord record = pendingLogs.take();
                // Levels without a case, such as VERBOSE or ASSERT, keep the V prefix.
                String levelPrefix = "V";
                switch (record.level) {
                    case Log.DEBUG:
                        levelPrefix = "D";
                        break;
                    case Log.INFO:
                        levelPrefix = "I";
                        break;
                    case Log.WARN:
                        levelPrefix = "W";
                        break;
                    case Log.ERROR:
                        levelPrefix = "E";
                        break;
                }
                // Each line is prefix, tab, timestamp, the tag in parentheses, tab, then the
                // message, for example "W<tab><time> (SLK: x:[...])<tab>text".
                String logItem = levelPrefix + "\t" + record.timestamp + " ("
                        + record.tag + ")\t" + record.message;

                writer.append(logItem);
                writer.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // Closing the BufferedWriter is what pushes the appended lines into the file.
            try {
                if (writer != null)
                    writer.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Applies the tag filter, then routes the line to the sink or to the Android log; only the
     * Android path queues file records.
     */
    public static void log(int level, String tag, String message, Throwable throwable) {
        if (tagFilter != null && tagFilter.size() > 0) {
            // A null tag cannot match, so it is dropped whenever a filter is set.
            if (tag == null) {
                return;
            }
            boolean shouldKeep = false;
            for (String item : tagFilter) {
                if (tag.contains(item)) {
                    shouldKeep = true;
                    break;
                }
            }
            if (!shouldKeep)
                return;
        }

        // With a sink, logLevel is not checked here, and the line is never queued for the file.
        if (logSink != null) {
            ((XlogAppender) logSink).log(level, "SMartSDK", tag, message);
        } else {
            // ERROR always prints. Other levels print only at or above logLevel, and anything
            // below returns before being queued.
            if (Log.ERROR == level) {
                Log.println(level, tag, message + "\n" + Log.getStackTraceString(null));
            } else if (level >= logLevel) {
                Log.println(level, tag, message + "\n" + Log.getStackTraceString(null));
            } else {
                return;
            }

            messageBuffer.setLength(0);
            if (message != null) {
                try {
                    messageBuffer.append(message);
                } catch (Exception ignored) {
                    messageBuffer.append(ignored.getMessage());
                }
            }

            // Only printed lines are queued, and only while enabled is true.
            if (enabled) {

                SlkLogger.LogRecord logRecord = new LogRecord();
                logRecord.timestamp = timeFormat.format(new Date());
                logRecord.level = level;
                logRecord.tag = tag;
                logRecord.message = messageBuffer.toString();

                try {
                    pendingLogs.put(logRecord);

                    // Each queued record sends one flush request to the handler.
                    if (SlkLogger.logHandler != null)
                        SlkLogger.logHandler.sendEmptyMessage(LogHandler.notifyFlushLog);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * XLOG needs a config map holding publicKey and logFilePath keys, matched ignoring case. A
     * missing map, a missing key or a null value throws IllegalArgumentException before the sink
     * is replaced. Any other type clears the sink, so logging returns to the Android path.
     */
    public static void configure(LogEncryptionType type, Map<String, Object> config) {
        if (LogEncryptionType.XLOG.equals(type)) {
            String publicKey = null;
            String logPath = null;
            if (config == null) {
                throw new IllegalArgumentException("need publicKey");
            } else {
                for (Map.Entry<String, Object> entry : config.entrySet()) {
                    if ("publicKey".equalsIgnoreCase(entry.getKey())) {
                        publicKey = entry.getValue() == null ? null : entry.getValue().toString();
                    }
                    if ("logFilePath".equalsIgnoreCase(entry.getKey())) {
                        logPath = entry.getValue() == null ? null : entry.getValue().toString();
                    }
                }
            }
            if (publicKey == null) {
                throw new IllegalArgumentException("need publicKey");
            }
            if (logPath == null) {
                throw new IllegalArgumentException("need logFilePath");
            }
            // The new appender starts with the current logLevel.
            logSink = new XlogAppender(logPath, publicKey);
            ((XlogAppender) logSink).setLogLevel(logLevel);
        } else {
            logSink = null;
        }
    }

    /**
     * Returns "SLK: <tag>:[Class.method (File:line)]", and an empty tag leaves nothing between
     * "SLK: " and the colon. The fixed frame index 4 ties the result to the call depth, so calling
     * through an extra wrapper would name a different frame.
     */
    public static String callerTag(String tag) {
        StackTraceElement s = Thread.currentThread().getStackTrace()[4];
        String className = s.getClassName();
        // Only the simple class name is kept, so com.branoro.Foo becomes Foo.
        className = className.substring(className.lastIndexOf(".") + 1);
        String location = String.format("[%s.%s (%s:%d)]", className, s.getMethodName(), s.getFileName(), s.getLineNumber());
        return "SLK: " + (TextUtils.isEmpty(tag) ? "" : tag) + ":" + location;
    }
}
