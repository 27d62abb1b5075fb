/*
 * Copies filtered logcat output into a file through a background thread. getInstance lazily
 * creates one shared instance, whose construction picks a log directory (external storage when
 * mounted, otherwise the app's files directory), creates it and records the process id. start
 * builds a LogDumper thread when none exists or the last one has ended; that thread opens the
 * output file, runs the shell command in cmds and appends each non-empty line containing the pid
 * text, prefixed with a timestamp. stop only clears the running flag, so the thread exits after
 * its next line read, then releases the process, reader and file.
 */
package com.belderix.mx_lib_utils.log

import android.content.Context
import android.os.Environment
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date

class LogcatHelper private constructor(context: Context) {
    private val mPId: Int

    /**
     * 开始记录日志
     */
    fun start() {
        // A terminated Thread cannot be started again, so a finished dumper is replaced; the new
        // one reads pathLogcat, which init has already set.
        if (mLogDumper == null || mLogDumper!!.state == Thread.State.TERMINATED) mLogDumper = LogDumper(Integer.toString(mPId), pathLogcat)
        // Guards against starting a live thread twice, which would throw
        // IllegalThreadStateException.
        if (!mLogDumper!!.isAlive) mLogDumper!!.start()
    }

    /**
     * 停止记录日志
     */
    fun stop() {
        if (mLogDumper != null) {
            mLogDumper!!.stopLogs()
            // Dropping the reference lets the next start build a fresh dumper even while the old
            // thread is still finishing.
            mLogDumper = null
        }
    }

    private var mLogDumper: LogDumper? = null

    fun init(context: Context) {
        pathLogcat =
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) Environment.getExternalStorageDirectory().absolutePath + File.separator + "com.example.publicapplication"
            else context.filesDir.absolutePath + File.separator + "com.example.publicapplication"
        val file = File(pathLogcat)
        if (!file.exists()) file.mkdirs()
    }

    private inner class LogDumper constructor(private val mPID: String, dir: String?) : Thread() {
        private var logcatProc: Process? = null
        private var mReader: BufferedReader? = null
        private var mRunning = true

        var cmds: String? = null
        private var out: FileOutputStream? = null
        override fun run() {
            try {
                logcatProc = Runtime.getRuntime().exec(arrayOf("sh", "-c", cmds!!))
                mReader = BufferedReader(InputStreamReader(logcatProc?.inputStream), 1024)
                while (mRunning) {
                    val line = mReader!!.readLine()
                    if (line == null || !mRunning) break
                    if (line.isEmpty()) continue
                    // The pid check is a plain substring test, so any line holding those digits
                    // anywhere is kept; if the file failed to open, out is null and lines are read
                    // but dropped.
                    if (null != out && line.contains(mPID)) {
                        out!!.write((LogcatDate.dateEN + "  " + line + "\n").toByteArray())
                    }
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
            } finally {
                // 关闭日志
                if (null != logcatProc) {
                    logcatProc!!.destroy()
                    logcatProc = null
                }
                if (null != mReader) {
                    try {
                        mReader!!.close()
                        mReader = null
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (null != out) {
                    try {
                        out!!.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    out = null
                }
            }
        }

        fun stopLogs() {
            mRunning = false
        }

        init {
            try {
                // An open failure is only printed, leaving out null; the thread still runs and
                // reads.
                out = FileOutputStream(File(dir, "Logcat-" + LogcatDate.fileName + ".log"))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            // This is run through a shell, so the pipe to grep takes effect.
            cmds = "logcat  *:e | grep jdoe"
        }
    }

    object LogcatDate {
        /**
         * A new formatter is built on each read, so every access returns the current time.
         */
        val dateEN: String
            get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                Date(
                    System.currentTimeMillis()
                )
            )

        val fileName: String
            get() {
                SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
                return "softap"
            }
    }

    companion object {
        private var instance: LogcatHelper? = null
        /**
         * Held in the companion, so it is shared and set once when the single instance is
         * constructed.
         */
        private var pathLogcat: String? = null
        fun getInstance(context: Context): LogcatHelper? {
            if (instance == null) {
                instance = LogcatHelper(context)
            }
            return instance
        }
    }

    /**
     * Runs after the property initializers, so pathLogcat is filled before start can use it.
     */
    init {
        init(context)
        mPId = android.os.Process.myPid()
    }
}
