/*
 * Handles a failed hotspot pairing: given the failure reason, it logs it, cancels any pending
 * retry job and launches retryMixProvision with the same MixProvisionInfo as the view model's new
 * mRetryProvisionJob.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import androidx.lifecycle.viewModelScope

import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_module_link.connectnet.bean.MixProvisionInfo

import kotlinx.coroutines.launch

class MixProvisionRetryHandler(private val vm: DeviceLinkVM, private val info: MixProvisionInfo) : (String) -> Unit {
    override fun invoke(it: String) {
        LogUtil.d("DeviceLinkVM", "startMixProvision: failed, we can try it again, the reason = $it")
        vm.mRetryProvisionJob?.cancel()
        vm.mRetryProvisionJob = null
        vm.mRetryProvisionJob = vm.viewModelScope.launch { vm.retryMixProvision(info) }
        vm.mRetryProvisionJob?.start()
    }
}
