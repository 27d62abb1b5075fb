/*
 * Installed as the default uncaught-exception handler, it builds a report from a random keyword,
 * the current time, device info and the stack trace, then starts DingTalkReporterService with it.
 * defaultExit passes the crash on to the handler that was installed before. init must run first,
 * because both lateinit fields are set only there.
 */
package com.belderix.mx_log_dingtalk.uncaughtHandler

import android.content.Context
import android.content.Intent

import com.belderix.mx_log_dingtalk.dingtalk.DingTalkManager
import com.belderix.mx_log_dingtalk.dingtalk.DingTalkReporterService
import com.belderix.mx_log_dingtalk.info.collectDeviceInfo

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.text.SimpleDateFormat
import java.util.Date

class DefaultCrashHandler : ICrashHandler {
    val TAG = "BELDERIX.DefaultCrashHandler"
    private lateinit var mDefaultCrashHandler: Thread.UncaughtExceptionHandler
    private lateinit var mContext: Context
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")//用工具类格式化日期

    override fun defaultExit(t: Thread?, e: Throwable?) {
        mDefaultCrashHandler.uncaughtException(t, e)
    }

    override fun dumpException(t: Thread?, e: Throwable?) {
        val token = DingTalkManager.getToken()
        val keyword = DingTalkManager.getKeyword();
        // Picks a random index. With an empty keyword array, random() throws and no report is
        // sent.
        val number = (0 until keyword.size).random()
        val keywordWord = keyword.get(number)
        val date = dateFormatter.format(Date())

        val sb = StringBuffer()
        sb.append(keywordWord + "\n")
        sb.append(date + "\n")
        sb.append(collectDeviceInfo(mContext))
        val writer = ByteArrayOutputStream()
        // The stack trace is printed into the byte buffer so that it can be appended as text.
        e?.printStackTrace(PrintStream(writer))
        writer.close()
        sb.append(writer.toString())//各种日志转成字符串并拼接好
        val service = Intent(mContext, DingTalkReporterService::class.java)
        service.putExtra("token", token)
        service.putExtra("info", sb.toString())
        mContext.startService(service)
    }

    override fun init(context: Context) {
        mContext = context
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }
}
