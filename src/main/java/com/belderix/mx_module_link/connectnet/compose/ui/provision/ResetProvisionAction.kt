/*
 * Closes the dialog, then restarts provisioning through the view model, which resets its state,
 * clears provision data, disconnects and reconnects using the held context.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.provision

import android.content.Context

import androidx.compose.runtime.MutableState

import com.belderix.mx_module_link.connectnet.adddevice.ZhiLongDeviceLinkVM

internal class ResetProvisionAction(
    private val isShowDialog: MutableState<Boolean>,
    private val zhilongDeviceLinkVM: ZhiLongDeviceLinkVM,
    private val context: Context,
) : Function0<Unit> {
  override fun invoke() {
    isShowDialog.value = false
    zhilongDeviceLinkVM.reset()
    zhilongDeviceLinkVM.clearProvisionData()
    zhilongDeviceLinkVM.disconnect()
    zhilongDeviceLinkVM.reconnect(context)
  }
}
