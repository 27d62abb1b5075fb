/*
 * Turns each provisioning result into changes to DeviceLinkVM's step list and current status. Each
 * result code does one of three things. It marks one fixed step index as succeeded with a progress
 * value (step 0 at 20, step 1 at 40, step 2 at 60, step 3 at 80). It is an intermediate code that
 * changes nothing. Or it finishes the run with a bind outcome or a failure. Most branches write
 * the new bean into the list held by mProvisionStepList, reorder it with sortedProvisionStep and
 * post both the list and the status. The provisionPhase string stored during phase one is read
 * back later to ignore phase-two failures.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.mx_lib_base.bean.base.ProvisionStepBean
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_module_link.R
import com.belderix.mx_module_link.connectnet.bean.MixProvisionResult
import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean
import com.belderix.mx_module_link.connectnet.wifi.PWMixProvisionConstant

import kotlinx.coroutines.flow.FlowCollector

/**
 * Class: MixProvisionResultCollector
 * Description: 配网结果回调
 */
internal class MixProvisionResultCollector(private val deviceLinkVM: DeviceLinkVM) :
    FlowCollector<MixProvisionResult> {

    /**
     * The tag value is the view model's name, not this class's.
     */
    private val LOG_TAG = "DeviceLinkVM"

    /**
     * Dispatches on result.code through a single if-else chain, and a code that matches no branch
     * is only logged. Each branch reads mProvisionStepList.value when it runs. A postValue from an
     * earlier result may not have been applied yet, but in-place set calls on the same list are
     * already visible.
     */
    override suspend fun emit(result: MixProvisionResult) {
        LogUtil.d(
            LOG_TAG, "processMixProvisionResult: " +
                    "provisionResult = $result"
        )
        if (result.code == PWMixProvisionConstant.PHONE_CONNECT_TO_DEVICE_HOTSPOT) {
            // Step 0 becomes successful with progress 20. The list is changed in place before the
            // null or empty check, then reordered with 1, the index after the completed step.
            val state = ProvisionStepBean(
                0,
                deviceLinkVM.applicationContext.getString(R.string.connect_to_device_hotspot),
                ProvisionStepStatusEnum.STEP_SUCCESS,
                20
            )
            val stepList = deviceLinkVM.mProvisionStepList.value
            stepList?.set(0, state)
            if (!stepList.isNullOrEmpty()) {
                val resultList =
                    deviceLinkVM.sortedProvisionStep(stepList, 1)
                // postValue delivers both values to the main thread later. Posting the step and
                // the status together lets observers show the completed step as current.
                deviceLinkVM.mProvisionStepList.postValue(resultList)
                deviceLinkVM.mProvisionStatus.postValue(state)
            } else {
                return
            }
        } else if (result.code == PWMixProvisionConstant.PHASE_ONE_SOCKET_CONNECTED ||
            result.code == PWMixProvisionConstant.PHASE_ONE_SOCKET_RECONNECT_DEVICE) {
            // 中间状态，不更新步骤
        } else if (result.code == PWMixProvisionConstant.PHASE_ONE_FETCH_DATA) {
            // Marks the run as phase one, so a later PHASE_TWO_PROVISION_FAILED compares equal to
            // this exact string and is ignored. If the requester is null, nothing is recorded.
            deviceLinkVM.mProvisionRequester.value?.provisionPhase = "ProvisionPhaseOne"
        } else if (result.code == PWMixProvisionConstant.PHASE_ONE_SEND_PROVISION_INFO) {
            // Step 1 becomes successful with progress 40, and reordering continues from index 2.
            val state = ProvisionStepBean(
                1,
                deviceLinkVM.applicationContext.getString(R.string.send_provision_info_to_device),
                ProvisionStepStatusEnum.STEP_SUCCESS,
                40
            )
            val stepList = deviceLinkVM.mProvisionStepList.value
            stepList?.set(1, state)
            if (!stepList.isNullOrEmpty()) {
                val resultList = deviceLinkVM.sortedProvisionStep(stepList, 2)
                deviceLinkVM.mProvisionStepList.postValue(resultList)
                deviceLinkVM.mProvisionStatus.postValue(state)
            } else {
                return
            }
        } else if (result.code == PWMixProvisionConstant.PHASE_ONE_READ_CONFIG_RESULT ||
            result.code == PWMixProvisionConstant.PHASE_ONE_DEVICE_READY_RECEIVED
        ) {
            // 中间状态，不更新步骤
        } else if (result.code == PWMixProvisionConstant.PHASE_ONE_DISCONNECT_HOTSPOT) {
            // Step 2 becomes successful with progress 60, and reordering continues from index 3.
            val state = ProvisionStepBean(
                2,
                deviceLinkVM.applicationContext.getString(R.string.device_connect_to_wifi),
                ProvisionStepStatusEnum.STEP_SUCCESS,
                60
            )
            val stepList = deviceLinkVM.mProvisionStepList.value
            stepList?.set(2, state)

            if (!stepList.isNullOrEmpty()) {
                val resultList = deviceLinkVM.sortedProvisionStep(stepList, 3)
                deviceLinkVM.mProvisionStepList.postValue(resultList)
                deviceLinkVM.mProvisionStatus.postValue(state)
            } else {
                return
            }

        } else if (result.code == PWMixProvisionConstant.PHASE_ONE_PHONE_RECONNECT_ROUTER || result.code == PWMixProvisionConstant.PHASE_ONE_PHONE_CONNECTED_ROUTER) {
            // 中间状态，不更新步骤
        } else if (result.code == PWMixProvisionConstant.PHASE_ONE_PHONE_RECEIVED_DEVICE_UDP_DATA) {
            // Unlike the earlier branches, the empty check runs before any write, so a null or
            // empty list returns untouched.
            val stepList = deviceLinkVM.mProvisionStepList.value
            if (stepList.isNullOrEmpty()) {
                return
            }
            // Step 3 reaches progress 80 and reuses the device_connect_to_wifi text.
            val state = ProvisionStepBean(
                3,
                deviceLinkVM.applicationContext.getString(R.string.device_connect_to_wifi),
                ProvisionStepStatusEnum.STEP_SUCCESS,
                80
            )
            stepList.set(3, state)
            val resultList = deviceLinkVM.sortedProvisionStep(stepList, 4)
            deviceLinkVM.mProvisionStepList.postValue(resultList)
            deviceLinkVM.mProvisionStatus.postValue(state)
        } else if (result.code == PWMixProvisionConstant.PHASE_ONE_PHONE_SEND_CLOSE_UDP || result.code == PWMixProvisionConstant.PHASE_ONE_PROVISION_FAILED) {
            // 中间状态，不更新步骤
        } else if (result.code == PWMixProvisionConstant.PHASE_ONE_PROVISION_SUCCESS) {
            // Drops every pending callback and message on the shared handler, so only this check
            // stays queued. After 400 ms the binding status is checked with the device id carried
            // by this result.
            deviceLinkVM.handler.removeCallbacksAndMessages(null)
            deviceLinkVM.handler.postDelayed({
                deviceLinkVM.checkBindingStatusWithDeviceId( result.deviceId)
            }, 400)
        } else if (result.code == PWMixProvisionConstant.PHASE_ONE_BIND_ACCOUNT_RESULT) {

            val stepList = deviceLinkVM.mProvisionStepList.value
            if (stepList.isNullOrEmpty()) {
                return
            }

            // bindResultCode 0 gives the bind_device text, 1133 gives the super-user failure text,
            // and any other value gives the generic failure text. The text is chosen without
            // regard to isSuccess, which alone sets the step status.
            val resultMessage = when(result.bindResultCode) {
                0 -> {
                    deviceLinkVM.applicationContext.getString(R.string.bind_device)
                }
                1133 -> {
                    deviceLinkVM.applicationContext.getString(R.string.device_bound_to_account_failed_super_user)
                }
                else -> {
                    deviceLinkVM.applicationContext.getString(R.string.device_bound_to_account_failed_other)
                }
            }
            val status = if (result.isSuccess) ProvisionStepStatusEnum.STEP_SUCCESS
            else ProvisionStepStatusEnum.STEP_FAILED
            // Overwrites step 3 with progress 100, replacing the entry written when UDP data was
            // received.
            val state = ProvisionStepBean(
                3,
                resultMessage,
                status,
                100
            )
            stepList.set(3, state)
            // The list is posted without sortedProvisionStep. The status is the list's last
            // element, which is the new step 3 only when the list holds exactly four entries.
            deviceLinkVM.mProvisionStepList.postValue(stepList)
            deviceLinkVM.mProvisionStatus.postValue(stepList.lastOrNull())

            // Publishes the overall outcome after the UI state. It carries result.message, not the
            // text chosen above, and emit may suspend this collector.
            deviceLinkVM.mProvisionResult.emit(
                ProvisionResultBean(result.isSuccess, result.message)
            )
        } else if (result.code == PWMixProvisionConstant.PHASE_TWO_SOCKET_CONNECTED || result.code == PWMixProvisionConstant.PHASE_TWO_FETCH_DATA) {
            // 中间状态，不更新步骤
        } else if (result.code == PWMixProvisionConstant.PHASE_TWO_SEND_PROVISION_INFO) {
            // Uses the same slot and progress as phase one's step 1, but passes true as the fifth
            // constructor argument.
            val state = ProvisionStepBean(
                1,
                deviceLinkVM.applicationContext.getString(R.string.send_provision_info_to_device),
                ProvisionStepStatusEnum.STEP_SUCCESS,
                40,
                true
            )
            val stepList = deviceLinkVM.mProvisionStepList.value
            stepList?.set(1, state)
            if (!stepList.isNullOrEmpty()) {
                val resultList = deviceLinkVM.sortedProvisionStep(stepList, 2)
                deviceLinkVM.mProvisionStepList.postValue(resultList)
                deviceLinkVM.mProvisionStatus.postValue(state)
            } else {
                return
            }
        } else if (result.code == PWMixProvisionConstant.PHASE_TWO_DISCONNECT_HOTSPOT) {
            val state = ProvisionStepBean(
                2,
                deviceLinkVM.applicationContext.getString(R.string.device_connect_to_wifi),
                ProvisionStepStatusEnum.STEP_SUCCESS,
                60
            )
            val stepList = deviceLinkVM.mProvisionStepList.value
            stepList?.set(2, state)
            if (!stepList.isNullOrEmpty()) {
                val resultList = deviceLinkVM.sortedProvisionStep(stepList, 3)
                deviceLinkVM.mProvisionStepList.postValue(resultList)
                deviceLinkVM.mProvisionStatus.postValue(state)
            } else {
                return
            }
        } else if (result.code == PWMixProvisionConstant.PHASE_TWO_PHONE_RECONNECT_ROUTER || result.code == PWMixProvisionConstant.PHASE_TWO_PHONE_CONNECTED_ROUTER) {
            // 中间状态，不更新步骤
        } else if (result.code == PWMixProvisionConstant.PHASE_TWO_PROVISION_SUCCESS) {
            // Phase-two success reuses step 2 at progress 80 with true, rather than writing step
            // 3.
            val state = ProvisionStepBean(
                2,
                deviceLinkVM.applicationContext.getString(R.string.device_connect_to_wifi),
                ProvisionStepStatusEnum.STEP_SUCCESS,
                80,
                true
            )
            val stepList = deviceLinkVM.mProvisionStepList.value
            LogUtil.d(
                LOG_TAG,
                "processMixProvisionResult: provisionResul: success: stepList?.size = ${stepList?.size}"
            )
            stepList?.set(2, state)

            if (!stepList.isNullOrEmpty()) {
                val resultList = deviceLinkVM.sortedProvisionStep(stepList, 3)
                deviceLinkVM.mProvisionStepList.postValue(resultList)
                deviceLinkVM.mProvisionStatus.postValue(state)
                // Here the binding check runs at once, with no device id and no handler delay, and
                // only when the list is non-empty.
                deviceLinkVM.checkBindingStatus()
            } else {
                return
            }
        } else if (result.code == PWMixProvisionConstant.PHASE_TWO_PROVISION_FAILED) {
            // A null requester yields a null phase, which is not equal to the phase-one string, so
            // failure handling continues.
            val provisionPhase = deviceLinkVM.mProvisionRequester.value?.provisionPhase
            LogUtil.d(LOG_TAG, "processMixProvisionResult: provisionType = $provisionPhase")
            if (provisionPhase == "ProvisionPhaseOne") {
                return
            }
            val stepList = deviceLinkVM.mProvisionStepList.value
            var currentState: ProvisionStepBean? = null
            // The copy is a new list that holds the same bean objects. The status change below
            // therefore also alters the beans still in mProvisionStepList's current list.
            // stepList!! requires the list to be set.
            val currentStepList: MutableList<ProvisionStepBean> = ArrayList()
            currentStepList.addAll(stepList!!.toMutableList())
            // Every loading step becomes failed, and currentState ends as the last of them. For
            // example, with steps 2 and 3 loading, step 3 is posted as status. If none are
            // loading, only the list is reposted.
            for (provisionStepBean in currentStepList) {
                if (provisionStepBean.stepStatus == ProvisionStepStatusEnum.STEP_LOADING) {
                    provisionStepBean.stepStatus = ProvisionStepStatusEnum.STEP_FAILED
                    currentState = provisionStepBean
                }
            }
            deviceLinkVM.mProvisionStepList.postValue(currentStepList)
            if (currentState != null) {
                deviceLinkVM.mProvisionStatus.postValue(currentState)
            }
        } else if (result.code == PWMixProvisionConstant.PHASE_TWO_BIND_ACCOUNT_SUCCESS) {
            val stepList = deviceLinkVM.mProvisionStepList.value
            LogUtil.d(
                LOG_TAG,
                "processMixProvisionResult: mProvisionStepList.value.size = ${deviceLinkVM.mProvisionStepList.value?.size}"
            )
            // Marks every step as succeeded, including ones previously failed, and posts the last
            // step as status. An empty list posts a null status. stepList!! requires the list to
            // be set.
            val currentStepList: MutableList<ProvisionStepBean> = ArrayList()
            currentStepList.addAll(stepList!!.toMutableList())
            for (provisionStepBean in currentStepList) {
                provisionStepBean.stepStatus = ProvisionStepStatusEnum.STEP_SUCCESS
            }
            deviceLinkVM.mProvisionStepList.postValue(currentStepList)
            deviceLinkVM.mProvisionStatus.postValue(currentStepList.lastOrNull())
        }
    }
}
