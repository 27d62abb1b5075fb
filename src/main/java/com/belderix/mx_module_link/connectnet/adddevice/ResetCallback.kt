/*
 * Holds a file-private BleCallback<String> whose onState, onResult and call bodies are all empty,
 * so every reply passed to it is dropped.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.locklib.service.BleCallback
import com.belderix.locklib.utils.Code

// 恢复出厂设置指令的回调，不处理任何结果
private val mResetCallback = object : BleCallback<String> {
    override fun onState(state: Code?, desc: String?) {

    }

    override fun onResult(result: String?) {

    }

    override fun call(data: String?) {

    }
}
