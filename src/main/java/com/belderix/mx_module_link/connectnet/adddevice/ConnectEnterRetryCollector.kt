/*
 * Cancels and clears the view model's provisioning countdown job on any non-null emission, true or
 * false; null emissions are ignored.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectEnterRetryCollector(private val vm: ZhiLongDeviceLinkVM) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        value?.let {
            vm.mProvisionCountDownJob?.cancel()
            vm.mProvisionCountDownJob = null
        }
    }
}
