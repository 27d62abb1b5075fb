/*
 * Starts Wi-Fi provisioning of a device through MideaDeviceManager and mirrors each step callback
 * onto the view model's step list. The callback gets a step index, a success flag and a device id.
 * On success it marks that step done and the next one loading. On failure it marks the step failed
 * and cancels the view model's progress job. Either way it posts a copied list and the current
 * step.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.branoro.iot.msmart.model.MSBleScanInfo
import com.belderix.locklib.MideaDeviceManager
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum

/**
 * 美的设备配网启动：启动配网并在回调中更新步骤与状态
 */
internal class MideaProvisionStarter(
    private val vm: DeviceLinkVM,
    private val msBleScanInfo: MSBleScanInfo,
    private val ssid: String,
    private val password: String,
    private val sn8: String,
) {
    fun start() {
        // The list is read once here, and the callback changes these same step objects in place.
        val stepList = vm.mProvisionStepList.value
        val midProvisionDevice = MideaDeviceManager().apply {
            startConfigureDevice(
                vm.applicationContext,
                msBleScanInfo,
                ssid,
                password,
            ) { index, result, deviceId ->
                val currentProvisionStep = stepList?.get(index)
                if (result) {
                    currentProvisionStep?.stepStatus = ProvisionStepStatusEnum.STEP_SUCCESS
                    stepList?.get(index + 1)?.stepStatus = ProvisionStepStatusEnum.STEP_LOADING
                    if (index == 5) {
                        vm.checkMideaBindingStatusWithDeviceId(deviceId, sn8)
                    }
                    // toMutableList makes a new list instance, so postValue delivers a changed
                    // reference to observers.
                    vm.mProvisionStepList.postValue(stepList?.toMutableList())
                    vm.mProvisionStatus.postValue(currentProvisionStep)
                } else {
                    currentProvisionStep?.stepStatus = ProvisionStepStatusEnum.STEP_FAILED
                    vm.mProvisionStepList.postValue(stepList?.toMutableList())
                    vm.mProvisionStatus.postValue(currentProvisionStep)
                    vm.mProvisionProgressJob?.cancel()
                    vm.mProvisionProgressJob = null
                }
            }
        }
    }
}
