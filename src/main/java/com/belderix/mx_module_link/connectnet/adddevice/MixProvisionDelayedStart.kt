/*
 * Resets earlier provisioning data, waits five seconds, then launches Mix Wi-Fi provisioning in
 * the view model's scope with MixLostLogger as the failure callback.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import androidx.lifecycle.viewModelScope
import com.belderix.mx_module_link.connectnet.bean.MixProvisionInfo
import com.belderix.mx_module_link.connectnet.wifiprovision.MixProvisionUtils
import kotlinx.coroutines.delay

/**
 * Mix 配网延迟启动：清理数据后延迟 5 秒再启动实际配网
 */
internal class MixProvisionDelayedStart(
    private val vm: DeviceLinkVM,
    private val mixProvisionInfo: MixProvisionInfo,
) {
    suspend fun start() {
        vm.clearProvisionData(false)
        // This is a suspending wait, so cancelling the calling coroutine here stops provisioning
        // from starting.
        delay(5000)
        MixProvisionUtils.startWiFiProvision(
            vm.viewModelScope,
            vm.applicationContext,
            mixProvisionInfo,
            MixLostLogger,
        )
    }
}
