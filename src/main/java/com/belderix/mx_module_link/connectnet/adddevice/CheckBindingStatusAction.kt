/*
 * Polls the server for the binding state of one bind code and stops polling once a final outcome
 * is known. Each tick launches a coroutine that queries `vm.linkRepo`. A failed request, or one
 * with no device ID and no known error code, leaves polling running. A device ID marks step 21 as
 * successful, posts the ID and emits success events. Error codes 16003, 16004 and 16006 mark step
 * 21 as failed with their own message. After either outcome, the job held in `vm.mBindCheckJob` is
 * cancelled and set to null.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.bean.MixProvisionResult
import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean
import com.belderix.mx_module_link.connectnet.wifi.PWMixProvisionConstant
import com.belderix.mx_module_link.connectnet.wifiprovision.MixProvisionUtils
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Used as a per-tick callback. The tick count it receives is not used, and the same `bindCode` is
 * queried on every call.
 */
internal class CheckBindingStatusAction(
    private val vm: ZhiLongDeviceLinkVM,
    private val scope: CoroutineScope,
    private val bindCode: String
) : (Int) -> Unit {
    override fun invoke(tick: Int) {
        // Passing `scope`'s context makes the new coroutine a child of that scope's Job, if the
        // context has one. Cancelling that scope then also cancels a query that is still running.
        vm.viewModelScope.launch(scope.coroutineContext) {
            withContext(coroutineContext) {
                val resp = vm.linkRepo.checkBindingStatus(bindCode)
                // Network or server errors are dropped without any message, so the next tick
                // simply tries again.
                if (resp !is ApiResponse.Success) {
                    return@withContext
                }
                val deviceId = resp.data?.data?.deviceID
                val bindRole = resp.data?.data?.bindingRole
                Log.d("DeviceLinkVM", "checkBindingStatus: deviceId = $deviceId")
                // An empty or missing device ID without a known error code means the device is not
                // bound yet, so the check waits for a later tick and the job is left running.
                if (deviceId.isNullOrEmpty() &&
                    resp.data?.meta?.code !in listOf(16003, 16004, 16006)
                ) {
                    return@withContext
                }
                if (!deviceId.isNullOrEmpty()) {
                    // Index -1 and step 21 are passed as they stand. The step is marked
                    // `STEP_SUCCESS` with the bind success text.
                    vm.refreshUI(
                        -1,
                        Utils.getApp().resources.getString(R.string.query_bind_success),
                        null,
                        21,
                        ProvisionStepStatusEnum.STEP_SUCCESS
                    )
                    vm.mBindingDeviceId.postValue(deviceId)
                    val resultBean = ProvisionResultBean(true)
                    // The status flow event is emitted in its own coroutine, so it runs apart from
                    // the `mProvisionResult` emit below.
                    vm.viewModelScope.launch {
                        MixProvisionUtils.wifiProvisionStatusFlow.emit(
                            MixProvisionResult(PWMixProvisionConstant.PHASE_TWO_BIND_ACCOUNT_SUCCESS, "bind account ")
                        )
                    }
                    vm.mProvisionResult.emit(resultBean)
                } else {
                    // Only these three codes reach this branch. Each one shows its own failure
                    // text on step 21.
                    if (resp.data?.meta?.code == 16003) {
                        vm.refreshUI(
                            -1,
                            Utils.getApp().resources.getString(R.string.query_error_16003),
                            null,
                            21,
                            ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (resp.data?.meta?.code == 16004) {
                        vm.refreshUI(
                            -1,
                            Utils.getApp().resources.getString(R.string.query_error_16004),
                            null,
                            21,
                            ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else if (resp.data?.meta?.code == 16006) {
                        vm.refreshUI(
                            -1,
                            Utils.getApp().resources.getString(R.string.query_error_16006),
                            null,
                            21,
                            ProvisionStepStatusEnum.STEP_FAILED
                        )
                    } else {
                        vm.mProvisionStepList.postValue(arrayListOf())
                    }

                }
                // This runs only after a success or a known error code. Cancelling the job ends
                // all further ticks.
                vm.mBindCheckJob?.cancel()
                vm.mBindCheckJob = null
            }

        }

    }

}
