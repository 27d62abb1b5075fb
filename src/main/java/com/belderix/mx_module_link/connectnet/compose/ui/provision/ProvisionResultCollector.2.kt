package com.belderix.mx_module_link.connectnet.compose.ui.provision

import android.util.Log

import com.belderix.mx_lib_base.bean.base.ProvisionStepBean
import com.belderix.mx_module_link.connectnet.adddevice.ZhiLongDeviceLinkVM
import com.belderix.mx_module_link.connectnet.bean.ProvisionResultBean
import com.belderix.mx_module_link.connectnet.compose.ui.destinations.DeviceRenameScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class ProvisionResultCollector(
    private val zhilongDeviceLinkVM: ZhiLongDeviceLinkVM,
    private val deviceNavigator: DestinationsNavigator,
) : FlowCollector<ProvisionResultBean?> {
  /**
   * A null result or a failed provision only logs and waits; nothing is cleared and no navigation
   * occurs.
   */
  override suspend fun emit(it: ProvisionResultBean?) {
    Log.d("DeviceProvisionScreen", "onCreate: it.isProvisionSuccess = " + it?.isProvisionSuccess())
    val timeTaken: Long = 2000
    // Waits 2000 ms before acting on every emission, including failures.
    delay(timeMillis = timeTaken)
    // On success the shared step list is emptied in place, provisioning data is cleared, and only
    // then does navigation go to the rename screen.
    if (it?.isProvisionSuccess() == true) {
      (zhilongDeviceLinkVM.getMProvisionStepList().getValue() as
          MutableList<ProvisionStepBean>?)?.clear()
      zhilongDeviceLinkVM.clearProvisionData()
      deviceNavigator.navigate(
          direction = DeviceRenameScreenDestination,
      )
    }
  }
}
