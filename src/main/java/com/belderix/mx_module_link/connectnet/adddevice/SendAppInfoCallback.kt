/*
 * Turns BleLockManager connection events into view-model updates. Results that look like JSON are
 * parsed with the view model's gson into BluetoothProvisionInfo and handed to
 * processDeviceReplyInfo, and a parse failure is only logged. A SEND_APP_INFO state puts a
 * successful step at index 2 and posts it as the current status.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.locklib.service.BleCallback
import com.belderix.locklib.utils.Code
import com.belderix.mx_lib_base.bean.base.ProvisionStepBean
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_module_link.connectnet.bean.BluetoothProvisionInfo

/**
 * 设备连接结果回调：供 BleLockManager.connect 使用，处理 call/onResult/onState
 */
class SendAppInfoCallback(
    private val sendAppInfo: String,
    private val vm: DeviceLinkVM,
) : BleCallback<String> {

    override fun call(value: String?) {
        LogUtil.d("DeviceLinkVM", "startConnectDevice: call: value = $value")
    }

    override fun onResult(json: String?) {
        LogUtil.d("DeviceLinkVM", "startConnectDevice: onResult: json = $json")
        json?.apply {
            // Null or empty input, or a string with no brace, never reaches gson.
            if (isNotEmpty() && json.contains("{")) {
                try {
                    val bluetoothProvisionInfo = vm.gson.fromJson(json, BluetoothProvisionInfo::class.java)
                    vm.processDeviceReplyInfo(bluetoothProvisionInfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.d("DeviceLinkVM", "onResult: exception = $Unit")
                }
            }
        }
    }

    override fun onState(code: Code?, commandData: String?) {
        LogUtil.d("DeviceLinkVM", "startConnectDevice: onState : code = $code")
        // Codes are matched by their code field, so any Code with the same value counts.
        if (code?.code == Code.SEND_APP_INFO.code) {
            val currentProvisionStep = ProvisionStepBean(
                2,
                sendAppInfo,
                ProvisionStepStatusEnum.STEP_SUCCESS,
                30,
                true
            )
            // The step is replaced inside the current list without posting that list, and only the
            // status is posted.
            vm.mProvisionStepList.value?.set(2, currentProvisionStep)
            val currentStepList = mutableListOf<ProvisionStepBean>()
            vm.mProvisionStatus.postValue(currentProvisionStep)
        }
    }
}
