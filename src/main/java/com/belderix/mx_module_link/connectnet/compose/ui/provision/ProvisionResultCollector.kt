package com.belderix.mx_module_link.connectnet.compose.ui.provision

import android.util.Log

import com.belderix.mx_lib_base.bean.base.ProvisionStepBean
import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.DeviceRenameScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

private class ProvisionResultCollector(
    private val deviceLinkVM: DeviceLinkVM,
    private val deviceNavigator: DestinationsNavigator
) :
    FlowCollector<ProvisionResultBean?> {
    /**
     * A null value is treated like a failure, so no navigation happens.
     */
    override suspend fun emit(value: ProvisionResultBean?) {
        Log.d(
            "DeviceProvisionScreen",
            "onCreate: it.isProvisionSuccess = ${value?.isProvisionSuccess}"
        )
        // Waits 2 s on every emission, failures included, before acting on the result.
        delay(2000)
        // Only an explicit success moves on to renaming.
        if (value?.isProvisionSuccess == true) {
            (deviceLinkVM.mProvisionStepList.value as MutableList<ProvisionStepBean>?)?.clear()
            deviceNavigator.navigate(DeviceRenameScreenDestination)
        }
    }

}
