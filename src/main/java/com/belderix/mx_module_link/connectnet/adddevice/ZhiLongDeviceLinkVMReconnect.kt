/*
 * Clears the result, restores the initial steps and the connect step, clears isReconnect, then
 * calls startConnectDevice in reconnect mode, which connects three seconds later.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import android.content.Context

suspend fun ZhiLongDeviceLinkVM.reconnectAfterProvision(context: Context) {
    mProvisionResult.emit(null)
    mProvisionStepList.postValue(mInitProvisionStepList.toMutableList())
    mProvisionStatus.postValue(connectDeviceStep)
    isReconnect = false
    startConnectDevice(context, mDeviceProvisionRequester, true)
}
