/*
 * Wraps android.util.Log so every call logs under the one shared TAG and can be muted by a single
 * switch. Most overloads differ only in how the message prefix is built: a fixed level label, a
 * caller-given tag, or the caller object's simple class name, joined to the message with FLAG. A
 * null message is logged as empty text through orEmpty. The switch lives in this object, so
 * turning it off affects all callers in the process at once.
 */
package com.belderix.mx_lib_utils.log

import android.util.Log

object LogUtil {
    private const val TAG = "AcmeTap"
    private const val FLAG = ": "

    /**
     * Starts on, so logging is active until isEnableDebug(false) is called; every method except
     * e(tag, msg) checks it.
     */
    private var isDebug = true

    @JvmStatic
    fun d(msg: String?) {
        if (isDebug)
            Log.d(TAG, " [DEBUG] --- " + msg.orEmpty())
    }

    @JvmStatic
    fun e(msg: String?) {
        if (isDebug)
            Log.e(TAG, " [ERROR] --- " + msg.orEmpty())
    }

    @JvmStatic
    fun i(msg: String?) {
        if (isDebug)
            Log.i(TAG, " [INFO] --- " + msg.orEmpty())
    }

    @JvmStatic
    fun v(msg: String?) {
        if (isDebug)
            Log.v(TAG, " [VERBOSE] --- " + msg.orEmpty())
    }

    @JvmStatic
    fun w(msg: String?) {
        if (isDebug)
            Log.w(TAG, " [WARN] --- " + msg.orEmpty())
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (isDebug)
            Log.d(TAG, tag + FLAG + msg.orEmpty())
    }

    /**
     * Unlike its siblings, this overload never checks isDebug, so it still writes when debug
     * logging is switched off.
     */
    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(TAG, tag + FLAG + msg.orEmpty())
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        if (isDebug)
            Log.i(TAG, tag + FLAG + msg.orEmpty())
    }

    @JvmStatic
    fun v(tag: String, msg: String?) {
        if (isDebug)
            Log.v(TAG, tag + FLAG + msg.orEmpty())
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        if (isDebug)
            Log.w(TAG, tag + FLAG + msg.orEmpty())
    }

    /**
     * The prefix is the runtime class's simple name: an instance of MainActivity with msg "ready"
     * gives "MainActivity: ready".
     */
    @JvmStatic
    fun d(obj: Any, msg: String?) {
        if (isDebug)
            Log.d(TAG, obj.javaClass.simpleName + FLAG + msg.orEmpty())
    }

    @JvmStatic
    fun e(obj: Any, msg: String?) {
        if (isDebug)
            Log.e(TAG, obj.javaClass.simpleName + FLAG + msg.orEmpty())
    }

    @JvmStatic
    fun i(obj: Any, msg: String?) {
        if (isDebug)
            Log.i(TAG, obj.javaClass.simpleName + FLAG + msg.orEmpty())
    }

    @JvmStatic
    fun v(obj: Any, msg: String?) {
        if (isDebug)
            Log.v(TAG, obj.javaClass.simpleName + FLAG + msg.orEmpty())
    }

    @JvmStatic
    fun w(obj: Any, msg: String?) {
        if (isDebug)
            Log.w(TAG, obj.javaClass.simpleName + FLAG + msg.orEmpty())
    }


    /**
     * Uses the caller's tag as the real logcat tag instead of TAG, and adds no prefix.
     */
    @JvmStatic
    fun httpLog(tag: String?, msg: String?) {
        if (isDebug)
            Log.d(tag, msg.orEmpty())
    }

    @JvmStatic
    fun isEnableDebug(isDebug: Boolean) {
        this.isDebug = isDebug
    }


}
