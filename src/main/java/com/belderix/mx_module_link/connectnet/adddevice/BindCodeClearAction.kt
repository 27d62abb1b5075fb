/*
 * Resets the bound device ID to empty and cancels the bind-check polling job.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class BindCodeClearAction(private val vm:DeviceLinkVM):()->Unit {
    override fun invoke() {
        vm.viewModelScope.launch {
            vm.mBindingDeviceId.postValue("")
        }
        // The cancellation runs at once, not inside the launched coroutine.
        vm.mBindCheckJob?.cancel()
        vm.mBindCheckJob = null
    }
}
