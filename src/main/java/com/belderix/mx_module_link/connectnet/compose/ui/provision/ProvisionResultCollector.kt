/*
 * Collects provisioning results and, after a two-second pause, moves the user on from a successful
 * provision. Only one of the two view models is set, chosen by the secondary constructor used.
 * Safe calls skip the null one.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.provision

import android.util.Log

import com.belderix.mx_module_link.connectnet.adddevice.DeviceLinkVM
import com.belderix.mx_module_link.connectnet.adddevice.ZhiLongDeviceLinkVM
import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.DeviceRenameScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Moves on to renaming once a provision succeeds, for the Wi-Fi flow (DeviceLinkVM) or the BLE
 * flow (ZhiLongDeviceLinkVM).
 */
internal class ProvisionResultCollector private constructor(
    private val deviceLinkVM: DeviceLinkVM?,
    private val zhilongDeviceLinkVM: ZhiLongDeviceLinkVM?,
    private val deviceNavigator: DestinationsNavigator
) : FlowCollector<ProvisionResultBean?> {

    constructor(deviceLinkVM: DeviceLinkVM, deviceNavigator: DestinationsNavigator) :
            this(deviceLinkVM, null, deviceNavigator)

    constructor(zhilongDeviceLinkVM: ZhiLongDeviceLinkVM, deviceNavigator: DestinationsNavigator) :
            this(null, zhilongDeviceLinkVM, deviceNavigator)

    /**
     * Every emission is logged first, including null values and failures.
     */
    override suspend fun emit(value: ProvisionResultBean?) {
        Log.d(
            "DeviceProvisionScreen",
            "onCreate: it.isProvisionSuccess = ${value?.isProvisionSuccess}"
        )
        // The pause applies to every value before the success check, so a success reaches the
        // rename screen no sooner than 2000 ms later.
        delay(2000)
        // A null value or a false flag ends here with nothing cleared and no navigation.
        if (value?.isProvisionSuccess == true) {
            // The step list is emptied in place through the LiveData's current value. If that
            // value is null, nothing is cleared.
            deviceLinkVM?.mProvisionStepList?.value?.clear()
            // The BLE flow also empties its step list and clears its provisioning data.
            zhilongDeviceLinkVM?.let {
                it.mProvisionStepList.value?.clear()
                it.clearProvisionData()
            }
            // Navigation runs only after the view model state has been reset.
            deviceNavigator.navigate(DeviceRenameScreenDestination)
        }
    }
}
