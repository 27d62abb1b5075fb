/*
 * Serves as the reconnect-failure callback for Mix provisioning and only writes the given reason
 * to the debug log.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.mx_lib_utils.log.LogUtil

/**
 * Mix 配网重连失败回调：仅打日志
 */
internal object MixLostLogger : (String) -> Unit {
    override fun invoke(reason: String) {
        LogUtil.d("DeviceLinkVM", "startMixProvision: on lost the connection again, we failed. reason: $reason")
    }
}
