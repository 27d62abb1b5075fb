/*
 * Holds the token and keyword array that crash reports read. init stores them and then installs a
 * crash handler, the shared DefaultCrashHandler unless another is passed. Until init runs, the
 * getters return an empty token and an empty array.
 */
package com.belderix.mx_log_dingtalk.dingtalk

import android.content.Context

import com.belderix.mx_log_dingtalk.uncaughtHandler.DefaultCrashHandler
import com.belderix.mx_log_dingtalk.uncaughtHandler.ICrashHandler

object DingTalkManager {
    private var DINGTALK_TOKEN = ""
    private var DINGTALK_KEYWORD: Array<String> = emptyArray()

    private val defaultCrashHandler = DefaultCrashHandler()

    @JvmOverloads
    fun init(
        context: Context,
        token: String,
        keyword: Array<String>,
        handler: ICrashHandler = defaultCrashHandler
    ) {
        this.DINGTALK_TOKEN = token
        this.DINGTALK_KEYWORD = keyword
        handler.init(context);
    }

    fun getKeyword(): Array<String> {
        return DINGTALK_KEYWORD
    }

    fun getToken(): String {
        return DINGTALK_TOKEN
    }
}
