/*
 * Handles each emitted provisioning result. Any non-null result cancels and clears the countdown
 * job. An explicit failure turns every loading step into failed and posts the list again.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum
import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 配网结果收集器：处理配网结果并更新步骤状态
 */
internal class ProvisionResultCollector(
    private val vm: DeviceLinkVM,
) : FlowCollector<ProvisionResultBean?> {

    override suspend fun emit(bean: ProvisionResultBean?) {
        bean?.apply {
            vm.mProvisionCountDownJob?.cancel()
            vm.mProvisionCountDownJob = null
            // The flag is compared with false, so a null flag leaves the steps unchanged, as
            // success does.
            if (this.isProvisionSuccess == false) {
                vm.mProvisionStepList
                    .value
                    ?.map {
                        if (it.stepStatus == ProvisionStepStatusEnum.STEP_LOADING) {
                            it.stepStatus = ProvisionStepStatusEnum.STEP_FAILED
                        }
                        it
                    }
                    ?.toMutableList()
                    .apply {
                        vm.mProvisionStepList.postValue(this)
                    }
            }
        }
    }
}
