/*
 * Runs a logcat command and appends matching lines to log files through MxLogFileUtil, until
 * stopLogs clears its flag or the output ends. The constructor fixes the command from the tag: the
 * default tag pipes all logcat output to grep for the process id in parentheses, and any other tag
 * uses logcat -s with that tag. The finally block destroys the process and closes the reader.
 */
package com.belderix.logcat.catcher;

import android.content.Context;

import com.belderix.logcat.helper.MxLogFileUtil;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 多线程录制日志 线程
 *
 */
public class MxLogCatcherRunnable implements Runnable {
    private BufferedReader mReader = null;
    private Process mLogcatProc = null;
    /**
     * Checked before and after each blocking readLine, so a stop takes effect only when another
     * line arrives or the stream ends.
     */
    public boolean mIsRunning = true;
    String cmds = null;
    private Context mContext;

    private FileOutputStream out = null;
    private String mPID = null;
    private String mLogtag = null;

    public MxLogCatcherRunnable(Context context, String PID, String logtag) {
        mLogtag = logtag;
        mPID = PID;
        mContext = context;
        if("default_log_tag".equals(mLogtag)){
            // For PID 1234 the command string is logcat  | grep "(1234)".
            cmds = "logcat " + " | grep \"(" + mPID + ")\"";
        }else{
            // For tag Net this is logcat -s Net.
            cmds = "logcat -s " + mLogtag;
        }
    }

    @Override
    public void run() {
        try {
            mLogcatProc = Runtime.getRuntime().exec(cmds);
            mReader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()), 1024);

            String line = null;
            while (mIsRunning && (line = mReader.readLine()) != null) {
                if (!mIsRunning) {
                    break;
                }
                // Blank lines and lines without the PID text are dropped, for tagged runnables
                // too. This is a plain substring test, so the digits can match anywhere in the
                // line.
                if (line.length() == 0 || !line.contains(mPID)) {
                    continue;
                }
                if ("default_log_tag".equals(mLogtag)) {
                    // The default runnable passes an empty tag, and MxLogFileUtil decides where
                    // that line is written.
                    MxLogFileUtil.writeTofile(mContext, line, "");
                } else {
                    MxLogFileUtil.writeTofile(mContext, line, mLogtag);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (mLogcatProc != null) {
                // Ends the logcat process even when the loop stopped because of the flag rather
                // than end of output.
                mLogcatProc.destroy();
                mLogcatProc = null;
            }
            if (mReader != null) {
                try {
                    mReader.close();
                    mReader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                out = null;
            }
        }
    }

    public void stopLogs() {
        mIsRunning = false;
    }
}
