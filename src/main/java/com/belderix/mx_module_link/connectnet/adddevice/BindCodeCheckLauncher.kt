/*
 * Implements an (Int) -> Unit callback that checks the bind code's binding status once per call.
 * Each call launches a coroutine on the view model's scope, using the given scope's context, and
 * queries the repository. Once a non-empty device ID comes back, it posts that ID, reports
 * bind-account success and a successful provision result, and then cancels the view model's
 * bind-check job.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belderix.mx_module_link.connectnet.bean.MixProvisionResult
import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean
import com.belderix.mx_module_link.connectnet.wifi.PWMixProvisionConstant
import com.belderix.mx_module_link.connectnet.wifiprovision.MixProvisionUtils
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BindCodeCheckLauncher(
    private val vm: DeviceLinkVM,
    private val scope: CoroutineScope,
    private val bindCode: String
) : (Int) -> Unit {
    override fun invoke(tick: Int) {
        // Passing the supplied scope's context makes that scope's Job the parent, so cancelling
        // that scope also cancels any request still in flight.
        vm.viewModelScope.launch(scope.coroutineContext) {
            withContext(coroutineContext) {
                val response = vm.linkRepo.checkBindingStatus(
                    bindCode
                )
                // A failed request or an empty device ID returns quietly and leaves mBindCheckJob
                // running, so later calls query again.
                if (response !is ApiResponse.Success) {
                    return@withContext
                }
                val deviceId = response.data?.data?.deviceID
                val bindingRole = response.data?.data?.bindingRole
                Log.d("DeviceLinkVM", "checkBindingStatus: deviceId = $deviceId")
                if (deviceId.isNullOrEmpty()) {
                    return@withContext
                }
                vm.mBindingDeviceId.postValue(deviceId)
                val result = ProvisionResultBean(true)
                // The phase-two status is emitted in a separate coroutine, so its emit cannot hold
                // up the result emission below.
                vm.viewModelScope.launch {
                    MixProvisionUtils.wifiProvisionStatusFlow.emit(
                        MixProvisionResult(
                            PWMixProvisionConstant.PHASE_TWO_BIND_ACCOUNT_SUCCESS,
                            "bind account "
                        )
                    )
                }
                vm.mProvisionResult.emit(
                    result
                )
                // Stops the polling once a device ID has been reported.
                vm.mBindCheckJob?.cancel()
                vm.mBindCheckJob = null
            }
        }
    }

}
