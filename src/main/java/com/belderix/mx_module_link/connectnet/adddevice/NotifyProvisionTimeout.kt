/*
 * Emits a failed provision result with a timeout message, then runs the timeout failure handling.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean

suspend fun DeviceLinkVM.notifyProvisionTimeout() {
    mProvisionResult.emit(ProvisionResultBean(false, "provision timeout"))
    processTimeoutFailed()
}
