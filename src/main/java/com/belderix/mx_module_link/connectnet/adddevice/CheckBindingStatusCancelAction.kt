/*
 * Stops the binding check. It posts an empty device ID, then cancels the polling job and clears
 * the reference to it.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CheckBindingStatusCancelAction(
    private val vm: ZhiLongDeviceLinkVM
) : () -> Unit {
    override fun invoke() {
        vm.viewModelScope.launch {
            vm.mBindingDeviceId.postValue("")
        }
        vm.mBindCheckJob?.cancel()
        vm.mBindCheckJob = null
    }
}
