/*
 * Checks by device ID whether the device has bound, using a bind code built from sn8, and records
 * the outcome on the view model. A success response that carries a code posts the device ID, marks
 * the step at index 6 as succeeded if the code is 0 and failed otherwise, emits that result and
 * cancels the provision progress job. An error response emits a failure and cancels the same job.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean
import com.skydoves.sandwich.ApiResponse

internal class MideaBindingStatusCheck(
    private val sn8: String,
    private val vm: DeviceLinkVM,
    private val deviceId: String
) {
    suspend operator fun invoke() {
        // For example, an sn8 of ABC gives the header bindCode = midea_ABC.
        val headers = mutableMapOf(
            "bindCode" to "midea_$sn8"
        )
        val response = vm.linkRepo.checkMideaBindingStatusByDeviceId(
            deviceId,
            headers
        )
        if (response is ApiResponse.Success) {
            LogUtil.d("DeviceLinkVM", "checkBindingStatusWithDeviceId: this = $response")
            // A success body without a code matches neither branch, so nothing is emitted and the
            // progress job keeps running.
            response.data?.code?.let { code ->
                val msg = response.data?.message
                vm.mBindingDeviceId.postValue(
                    deviceId
                )
                val provisionStepList = vm.mProvisionStepList.value
                val provisionStepBean = provisionStepList?.get(6)
                if (code == 0) {
                    provisionStepBean?.stepStatus = ProvisionStepStatusEnum.STEP_SUCCESS
                } else {
                    provisionStepBean?.stepStatus = ProvisionStepStatusEnum.STEP_FAILED
                }
                val result = ProvisionResultBean(code == 0)
                vm.mProvisionResult.emit(
                    result
                )
                vm.mProvisionProgressJob?.cancel()
                vm.mProvisionProgressJob = null
                return
            }
        }
        // Failure.Exception responses are not handled here, so they also emit nothing.
        if (response is ApiResponse.Failure.Error) {
            val result = ProvisionResultBean(false)
            vm.mProvisionResult.emit(
                result
            )
            vm.mProvisionProgressJob?.cancel()
            vm.mProvisionProgressJob = null
        }
    }
}
