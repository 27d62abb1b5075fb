/*
 * Reports a provisioning timeout as a failed ProvisionResultBean, then calls DeviceLinkVM's
 * processTimeoutFailed only after emit returns.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean

/**
 * File: ProvisionTimeoutAction
 * Description: 配网超时处理
 */
internal class ProvisionTimeoutAction(private val deviceLinkVM: DeviceLinkVM) {

    suspend operator fun invoke() {
        deviceLinkVM.mProvisionResult.emit(
            ProvisionResultBean(false, "provision timeout")
        )
        deviceLinkVM.processTimeoutFailed()
    }
}
